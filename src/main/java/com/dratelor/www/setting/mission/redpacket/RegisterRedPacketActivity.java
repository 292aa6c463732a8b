/*
 * Shows the red packet screen offered after registration. The close button finishes the activity,
 * and the receive button opens the missions screen before finishing, so this screen leaves the
 * back stack.
 */
package com.dratelor.www.setting.mission.redpacket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.setting.mission.MissionsActivity;

public class RegisterRedPacketActivity extends BaseActivity {

    /**
     * No extras are put on the intent, so the screen reads no arguments.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterRedPacketActivity.class);
        context.startActivity(intent);
    }


    @BindView(R.id.close_btn)
    ImageButton closeBtn;
    @BindView(R.id.receive_now_btn)
    ImageView receiveNowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_red_packet);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.close_btn, R.id.receive_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.receive_now_btn:
                // getContext comes from BaseActivity and supplies the context the missions screen
                // is started from.
                MissionsActivity.launch(getContext());
                finish();
                break;
        }
    }
}
