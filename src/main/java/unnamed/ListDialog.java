/*
 * Shows a titled list of items with an OK button and passes the tapped item back through
 * ItemClickListener. setItems builds an ArrayAdapter, which displays each item's toString(), and
 * keeps the same list for lookups in the click handler. setItems must therefore be called before
 * any row can be tapped.
 */
package unnamed;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ListDialog<T> extends DialogUtils.ProgressDialog {
    private ListView listView;
    private TextView titleView;
    private TextView okView;
    private List<T> items;

    public ListDialog(Context context) {
        super(context, R.style.Dialog);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_list);
        listView = (ListView) findViewById(R.id.dialog_list);
        titleView = (TextView) findViewById(R.id.dialog_title);
        okView = (TextView) findViewById(R.id.dialog_ok);
        // The default OK action only dismisses. setOkButton replaces this listener completely, so
        // a custom listener must dismiss the dialog itself if that is wanted.
        okView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOkButton(CharSequence text, View.OnClickListener listener) {
        okView.setText(text);
        okView.setOnClickListener(listener);
    }

    /**
     * ArrayAdapter works on the list passed in, and the same reference is kept in items, so a
     * position in onItemClick maps to the item on screen.
     */
    public void setItems(List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView textView = (TextView) v.findViewById(android.R.id.text1);
                // Restyles the text view each time a row is bound, recycled rows included, with
                // dark gray text at 18sp.
                textView.setTextColor(0xff333333);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                return v;
            }
        };
        this.items = items;
        listView.setAdapter(adapter);
    }

    /**
     * A null listener keeps the previous row handler, if there is one.
     */
    public void setOnItemSelectedListener(final ItemClickListener<T> listener) {
        if (listener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // Dismisses before calling back, so the callback receives a dialog that is
                    // already dismissed.
                    dismiss();
                    listener.onClick(ListDialog.this, items.get(position));
                }
            });
        }
    }

    public interface ItemClickListener<T> {
        void onClick(Dialog dialog, T item);
    }
}
