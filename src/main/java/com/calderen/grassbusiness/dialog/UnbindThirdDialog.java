/*
 * Asks the user to confirm removing a third-party account binding. The third party's display name
 * is passed in as title and inserted into the question. Cancel only closes the dialog. Confirm
 * first calls the supplied UnbindTypeInterface and then closes it. regUIEvent needs the views that
 * initUI looks up.
 */
package com.calderen.grassbusiness.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.base.BaseDialog;
import com.calderen.grassbusiness.interfaces.UnbindTypeInterface;

/**
 * @ClassName: UnbindThirdDialog
 * @Description: 解除第三方绑定---dialog;
 */
public class UnbindThirdDialog extends BaseDialog {

    private TextView tv_unbind_name;
    private Button ok, cancel;
    /**
     * Only the display name of the bound party; it is not the dialog's heading.
     */
    private String title;
    private UnbindTypeInterface unbindTypeInterface;

    public UnbindThirdDialog(Activity context, String title, UnbindTypeInterface unbindTypeInterface) {
        super(context);
        this.title = title;
        this.unbindTypeInterface = unbindTypeInterface;
    }

    @Override
    public void initUI() {
        tv_unbind_name = findViewById(R.id.tv_unbind_name);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);

        // For example, a title of X gives the question 确认与X解除绑定?.
        tv_unbind_name.setText("确认与" + title + "解除绑定?");
    }

    @Override
    public void regUIEvent() {
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回
                dismiss();
            }
        });

        //确认
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unbinding itself is left to the callback; the dialog only closes once the
                // callback returns.
                unbindTypeInterface.ThirdType();
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_unbind_third;
    }
}
