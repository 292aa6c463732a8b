/*
 * Shows the invite rules in a dialog whose second rule is filled with a commission proportion.
 * newInstance stores the proportion in the arguments under "commissionProportion", and onCreate
 * reads it back. onCreateDialog formats it into the invite_rule2 string and sizes the window to
 * three quarters of the screen width. It also makes the close button dismiss the dialog.
 */
package com.dratelor.www.setting.invite;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratelor.www.R;
import com.veldelor.grab.utils.ScreenSizeUtil;

/**
 * A simple {@link Dialog} helps to show Invite Rule.
 */
public class InviteRuleDialogFragment extends DialogFragment implements View.OnClickListener {
  /**
   * Starts empty and is overwritten in onCreate, which runs before onCreateDialog reads it.
   */
  private String commissionProportion = "";

  public InviteRuleDialogFragment() {
    // Required empty public constructor
  }

  /**
   * The value is passed through the arguments Bundle, which the system restores when it recreates
   * the fragment, so the rule text survives recreation.
   */
  public static InviteRuleDialogFragment newInstance(String commissionProportion) {
    InviteRuleDialogFragment fragment = new InviteRuleDialogFragment();
    Bundle args = new Bundle();
    args.putString("commissionProportion", commissionProportion);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arg = getArguments();
    commissionProportion = arg.getString("commissionProportion");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext(), R.style.customDialogStyle);
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_invite_rule_dialog, null);
    ImageButton closeDialog = view.findViewById(R.id.close_dialog_btn);
    //set rule2
    TextView rule2Tv = view.findViewById(R.id.rule2_tv);
    rule2Tv.setText(getString(R.string.invite_rule2, commissionProportion));

    closeDialog.setOnClickListener(this);
    dialog.setContentView(view);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Multiplying before dividing keeps integer precision. For example, a 1080-pixel-wide screen
    // gives 3 * 1080 / 4 = 810.
    layoutParams.width = (3 * ScreenSizeUtil.getScreenWidth(getContext()) / 4);
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);

    return dialog;
  }

  @Override
  public void onClick(View v) {
    // Only the close button registers this listener, so any click here dismisses the dialog.
    dismiss();
  }
}
