/*
 * Shows a dialog that asks whether a picture should come from the camera or the album, and reuses
 * the generic confirm layout for it. initUI looks up the title, description and two buttons and
 * relabels them. regUIEvent then attaches the listeners, so it depends on the buttons that initUI
 * has already found.
 */
package com.calderen.grassbusiness.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.base.BaseDialog;
import com.calderen.grassbusiness.interfaces.SelectPictureInterface;

/**
 * @ClassName: SelectPictureDialog
 * @Description: 弹出选择拍照图片的Dialog
 */
public class SelectPictureDialog extends BaseDialog {
    /**
     * Receives the user's choice; it comes from the constructor and is never replaced.
     */
    private SelectPictureInterface selectPictureInterface;
    private TextView tip,tv_desc;
    private Button ok,cancel;

    public SelectPictureDialog(Activity context, SelectPictureInterface selectName) {
        super(context);
        this.selectPictureInterface=selectName;

    }

    @Override
    public void initUI() {
        tip = findViewById(R.id.tip);
        tv_desc = findViewById(R.id.tv_desc);
        ok = findViewById(R.id.ok);
        // The layout's second button has the id cancle, and here it becomes the album button
        // rather than a cancel action.
        cancel = findViewById(R.id.cancle);

        tip.setText("选择图片");
        ok.setText("拍照");
        cancel.setText("相册");

    }


    @Override
    public void regUIEvent() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the caller can start the camera while the
                // dialog is still showing.
                selectPictureInterface.Camera();
                dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album choice follows the same callback-then-dismiss order as the camera
                // button.
                selectPictureInterface.Album();
                dismiss();
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.dialog_confirm;
    }
}
