/*
 * Edits the user's nickname. The current name arrives under "_DATA" and is placed in the field
 * with the cursor at its end, and the clear button is visible only while the field holds text.
 * Save first checks that the text is non-empty and emoji-free, then sends it with changeNickname.
 * On success a toast is shown, "006" is posted on the event bus under tag "Sroller_vip", and the
 * fragment closes. attachActivity hides the activity's title and bottom bars while initView builds
 * a title bar inside this fragment's view, and it also creates the request that saveName uses.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.view.XEditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.simple.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.NetApi;
import unnamed.EmojiFilter;
import unnamed.StringUtils;
import unnamed.TitleBarBuilder;
import unnamed.ToastUtil;

public class EditResumeFragment extends BaseFragment implements View.OnClickListener {
    private String name;
    private XEditText resumeName;
    private ImageView clean;
    private ApiRequest<String> request;

    @Override protected void attachActivity(BaseActivity baseActivity) {
        super.attachActivity(baseActivity);
        baseActivity.setTitleBarVisible(false);
        baseActivity.setBottomBarVisible(false);
        request = new ApiRequest<String>(context, true);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The name is read from the bundle passed to initData. If the key is missing, the result
        // is null, and setText then shows an empty field.
        name = savedInstanceState.getString("_DATA");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_resume_name_edit, container, false);
    }

    @Override protected void initView(View view) {
        new TitleBarBuilder(view).setTitle("修改昵称")
                .setLeftIcon(R.drawable.icon_back)
                .setRightText("保存")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Nothing is sent unless validation passes; validateName shows the warning
                        // itself.
                        if (validateName()) {
                            saveName();
                        }
                    }
                })
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        activity.onBackPressed();
                    }
                })
                .getRootView();

        resumeName = (XEditText) view.findViewById(R.id.xe_name);
        resumeName.setText(name);
        clean = (ImageView) view.findViewById(R.id.clean);
        clean.setOnClickListener(this);

        // The cursor moves to the end of the preset name. Clear-button visibility is set once here
        // because the watcher added below only reacts to later edits.
        resumeName.setSelection(resumeName.getText().length());
        if (resumeName.getText().length() > 0) {
            clean.setVisibility(View.VISIBLE);
        } else {
            clean.setVisibility(View.GONE);
        }
        resumeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the clear button in step with the field: it is visible while the field holds
            // any character and gone when the field is empty.
            @Override public void afterTextChanged(Editable s) {
                if (resumeName.getText().length() > 0) {
                    clean.setVisibility(View.VISIBLE);
                } else {
                    clean.setVisibility(View.GONE);
                }
            }
        });
    }

    private void saveName() {
        NetApi.changeNickname(request, resumeName.getText().toString(),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String success) {
                        ToastUtil.show(
                                "昵称修改成功");
                        // Posts payload "006" under tag "Sroller_vip" to subscribers of that tag
                        // before the fragment closes.
                        EventBus.getDefault().post("006", "Sroller_vip");
                        close();
                    }

                    @Override
                    public void onFailure(int status, String errorMsg) {

                    }
                });
    }

    /**
     * Returns true only for a name that is non-empty and contains no emoji. Rules are checked in
     * that order, and the first one broken shows its own warning and returns false.
     */
    protected boolean validateName() {
        String name = "" + resumeName.getText();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showWarning("昵称不可为空，请重新输入");
            return false;
        } else if (EmojiFilter.containsEmoji(name)) {
            ToastUtil.showWarning("昵称应为1-7个中英文字符，不可包含表情符号");
            return false;
        } else {
            return true;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.clean:
                // Clearing the field also fires the text watcher, which hides the clear button.
                resumeName.setText("");
                break;
            default:
                break;
        }
    }
}
