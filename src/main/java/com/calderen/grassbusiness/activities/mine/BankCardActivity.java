/*
 * Shows the bank card saved in PropertiesUtil. A stored "bank" value of "0" hides the card panel
 * and leaves the add button in place. Any other value shows the card name and a masked number and
 * hides the add button. The add button and the edit icon both open AddBankCardActivity. onResume
 * repeats the same check, so the screen shows the updated card when the user comes back.
 */
package com.calderen.grassbusiness.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;

/**
 * @file: BankCardActivity
 * @description: 银行卡
 */
public class BankCardActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_dc_card_name)
    TextView tv_dc_card_name;
    @BindView(R.id.tv_dc_card_number)
    TextView tv_dc_card_number;
    @BindView(R.id.fb_bc_add_card)
    FilterButton fb_bc_add_card;
    @BindView(R.id.iv_bank_edit_card)
    ImageView iv_bank_edit_card;       //编辑银行卡
    @BindView(R.id.ll_bank_gg)
    LinearLayout ll_bank_gg;           //银行卡展示


    @Override
    public int getLayout() {
        return R.layout.activity_bankcard;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("银行卡");
        // The "0" flag marks that no card is bound; every other value is treated as a bound card.
        if("0".equals(PropertiesUtil.getInstance().getString("bank",""))){
            ll_bank_gg.setVisibility(View.GONE);
        }else{
            tv_dc_card_name.setText(PropertiesUtil.getInstance().getString("bank_name",""));
            // Keeps only the first and last four characters of bank_code, so "6222020012345678" is
            // shown as "6222********5678"; the code needs at least four characters for substring
            // to succeed.
            tv_dc_card_number.setText(PropertiesUtil.getInstance().getString("bank_code","").substring(0,4)+"********"+PropertiesUtil.getInstance().getString("bank_code","").substring(PropertiesUtil.getInstance().getString("bank_code","").length()-4,PropertiesUtil.getInstance().getString("bank_code","").length()));
            // Once a card exists, only the edit icon gives access to AddBankCardActivity.
            fb_bc_add_card.setVisibility(View.GONE);
        }
    }

    @Override
    public void regUIEvent() {
        fb_bc_add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding and editing both open the same screen, and it receives no extra data.
                activity(AddBankCardActivity.class);
            }
        });
        iv_bank_edit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AddBankCardActivity.class);
            }
        });
    }

    public void back(View view){
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after initUI when the screen first opens, and again each time the user
        // returns from AddBankCardActivity.
        if("0".equals(PropertiesUtil.getInstance().getString("bank",""))){
            ll_bank_gg.setVisibility(View.GONE);
        }else{
            // Shows the panel again, because initUI may have hidden it before a card was added.
            ll_bank_gg.setVisibility(View.VISIBLE);
            tv_dc_card_name.setText(PropertiesUtil.getInstance().getString("bank_name",""));
            tv_dc_card_number.setText(PropertiesUtil.getInstance().getString("bank_code","").substring(0,4)+"********"+PropertiesUtil.getInstance().getString("bank_code","").substring(PropertiesUtil.getInstance().getString("bank_code","").length()-4,PropertiesUtil.getInstance().getString("bank_code","").length()));
            fb_bc_add_card.setVisibility(View.GONE);
        }
    }
}
