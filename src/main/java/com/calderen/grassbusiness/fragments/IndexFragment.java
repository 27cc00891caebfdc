package com.calderen.grassbusiness.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.fragment.BaseFragment;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.index.EquipmentManagementActivity;
import com.calderen.grassbusiness.activities.index.EquipmentProcurementActivity;
import com.calderen.grassbusiness.activities.index.MakerClassroomActivity;
import com.calderen.grassbusiness.activities.index.PerformanceManagementActivity;
import com.calderen.grassbusiness.base.MyApplication;
import com.calderen.grassbusiness.utils.NetUtil;

/**
 * Home tab. Holds the entries to the machine, shop, classroom and performance screens; like the
 * other tabs, each entry opens its screen only when a network is present.
 */
public class IndexFragment extends BaseFragment {
    @BindView(R.id.tv_index_equipment_management)
    TextView tv_index_equipment_management;
    @BindView(R.id.tv_index_equipment_procurement)
    TextView tv_index_equipment_procurement;
    @BindView(R.id.tv_index_maker_classroom)
    TextView tv_index_maker_classroom;
    @BindView(R.id.tv_index_performance_management)
    TextView tv_index_performance_management;

    @Override
    public int setContentView() {
        return R.layout.fragment_index;
    }

    @Override
    public void initUI() {
        // Looked up in the activity's window, like the other tabs.
        ButterKnife.bind(this, getActivity());
    }

    @Override
    public void regUIEvent() {
        tv_index_equipment_management.setOnClickListener(new Entry(EquipmentManagementActivity.class));
        tv_index_equipment_procurement.setOnClickListener(new Entry(EquipmentProcurementActivity.class));
        tv_index_maker_classroom.setOnClickListener(new Entry(MakerClassroomActivity.class));
        tv_index_performance_management.setOnClickListener(new Entry(PerformanceManagementActivity.class));
    }

    /**
     * Opens one screen, or shows 网络异常! when there is no network.
     */
    private class Entry implements View.OnClickListener {
        private final Class<?> screen;

        Entry(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                ToastUtils.show("网络异常!");
            } else {
                startActivity(new Intent(getActivity(), screen));
            }
        }
    }
}
