package cn.seldetix.app.ui.fragment.selectBank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.R;

/**
 * 选择银行: the bank of a card not yet bound. A tap answers RESULT_OK with the bank's code
 * (the bankType the purchase sends) under "bank_id".
 */
public class BankListActivity extends BaseActivity {

    /** Name and bank code of each bank a card can be bound from. */
    private static final String[][] BANKS = {
            {"工商银行", "01020000"}, {"农业银行", "01030000"}, {"中国银行", "01040000"},
            {"建设银行", "01050000"}, {"邮储银行", "01000000"}, {"交通银行", "03010000"},
            {"中信银行", "03020000"}, {"光大银行", "03030000"}, {"华夏银行", "03040000"},
            {"民生银行", "03050000"}, {"广发银行", "03060000"}, {"平安银行", "03070000"},
            {"招商银行", "03080000"}, {"兴业银行", "03090000"}, {"浦发银行", "03100000"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitleText("选择银行");
        setBackVisible(true);
        String[] names = new String[BANKS.length];
        for (int i = 0; i < BANKS.length; i++) {
            names[i] = BANKS[i][0];
        }
        ListView list = (ListView) findViewById(R.id.bank_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("bank_id", BANKS[position][1]));
                finish();
            }
        });
    }
}
