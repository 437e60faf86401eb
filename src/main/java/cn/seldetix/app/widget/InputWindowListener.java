/*
 * Callback pair telling a listener when an input window is shown and when it is hidden.
 */
package cn.seldetix.app.widget;

public interface InputWindowListener {
    void show();

    void hidden();
}
