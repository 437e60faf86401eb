/*
 * A centered, full-width dialog lists arbitrary items and reports the tapped one. setData hands
 * the list to an ArrayAdapter and keeps the same reference in mData, so the listener installed by
 * setOnItemClickListener can map a row position straight back to its item. The bottom button
 * dismisses the dialog until setButton replaces its listener.
 */
package cn.seldetix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.seldetix.app.R;
import unnamed.DialogUtils;

import java.util.List;

public class ListDialog<T> extends DialogUtils.ProgressDialog {
    private TextView vOk;
    private TextView vTitle;
    private ListView vList;
    private List<T> mData;

    public interface OnItemClickListener<T> {
        void onClick(Dialog dialog, T data);
    }

    public ListDialog(Context context) {
        super(context, R.style.Dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_list);
        vList = (ListView) findViewById(R.id.dialog_list);
        vTitle = (TextView) findViewById(R.id.dialog_title);
        vOk = (TextView) findViewById(R.id.dialog_ok);
        // Default action only. setButton overwrites this listener, and after that the button no
        // longer dismisses unless the new listener does so.
        vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public void setTitle(String title) {
        vTitle.setText(title);
    }

    public void setButton(CharSequence text, View.OnClickListener listener) {
        vOk.setText(text);
        vOk.setOnClickListener(listener);
    }

    public void setData(List<T> data) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(getContext(), android.R.layout.simple_list_item_1, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row shows the item's toString in the platform list row. Only the colour and
                // the 18 sp size are changed, and they are reapplied on every recycled view.
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(0xFF333333);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                return view;
            }
        };
        mData = data;
        vList.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnItemClickListener<T> l) {
        if (l != null) {
            vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissal comes before the callback. A null listener passed to
                    // setOnItemClickListener is ignored and leaves any earlier one in place.
                    dismiss();
                    l.onClick(ListDialog.this, mData.get(position));
                }
            });
        }
    }
}
