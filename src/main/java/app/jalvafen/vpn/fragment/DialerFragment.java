/*
 * Drives the phone keypad screen: a twelve-key pad and a delete key edit a number field, and the
 * call button places a SIP call to that number at the configured server. It also shows account
 * registration status and balance, which the running SIPService pushes through listeners
 * registered in onResume and removed in onPause. Header and footer text come from UserDefaults. A
 * number chosen in the contact list arrives through StaticVars.carryNum when the menu becomes
 * visible. Key presses give tone or haptic feedback through DialingFeedback, which is created on
 * attach and paused on detach.
 */
package app.jalvafen.vpn.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.jalvafen.vpn.Application;
import app.jalvafen.vpn.R;
import app.jalvafen.vpn.activity.LoginActivity;
import app.jalvafen.vpn.engine.SIPService;
import app.jalvafen.vpn.engine.SipProfile;
import app.jalvafen.vpn.utils.DialingFeedback;
import app.jalvafen.vpn.utils.StaticVars;
import app.jalvafen.vpn.utils.UserDefaults;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

import org.pjsip.pjsua2.pjsip_status_code;

public class DialerFragment extends Fragment implements View.OnClickListener,
        SIPService.OnSipAccountRegisterListener, SIPService.OnBalanceUpdate {

    private TextView makeCallButton;
    private EditText et_dialed_number;

    /**
     * Created and resumed in onAttach only while still null; onDetach pauses it without clearing
     * the field.
     */
    private DialingFeedback dialFeedback;
    private ImageView deleteDialpadDigit;

    /**
     * Loaded in onAttach and used by the call button for the SIP server and the last dialed
     * number.
     */
    UserDefaults userDefaults;
    private TextView acc_status;
    private TextView header;
    private TextView footer;
    private TextView balance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_settings,menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialpad, null);

        acc_status = view.findViewById(R.id.acc_status_text);
        header = view.findViewById(R.id.header);
        footer = view.findViewById(R.id.footer);

        balance = view.findViewById(R.id.balance_text);

        et_dialed_number = view.findViewById(R.id.phonedialpad);
        et_dialed_number.setTextIsSelectable(true);
        // The touch is passed to the EditText's own handler so taps still move the cursor and
        // select text. The soft keyboard is then hidden, and true is returned so the view's touch
        // handling does not run a second time.
        et_dialed_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.onTouchEvent(event);

                // hide virtual keyboard
                InputMethodManager imm =
                        (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                return true;

            }
        });

        deleteDialpadDigit = view.findViewById(R.id.deletePhonepadDigit);
        deleteDialpadDigit.setOnClickListener(this);
        deleteDialpadDigit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //long press on delete button, clear all the characters in dialpad
                deleteAllCharacterInDialpad();
                dialFeedback.hapticFeedback();
                return true;
            }
        });


        makeCallButton = view.findViewById(R.id.make_call_button);
        makeCallButton.setOnClickListener(this);

        View dialpad_template = view.findViewById(R.id.dialkeyboard);
        // Filled by setButtonView: indexes 0 to 9 hold the digit keys, 10 the star key and 11 the
        // pound key.
        LinearLayout[] linearLayout = new LinearLayout[12];
        setButtonView(linearLayout, dialpad_template);

        for (LinearLayout dialButton : linearLayout) {
            dialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialButtonPressed(v);
                }
            });
        }
        // Index 0 is the zero key; its long press inserts "+" at the cursor instead of 0, and
        // returning true stops a click from following.
        linearLayout[0].setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //long pressing 0 generate + character
                dialFeedback.hapticFeedback();
                updatePhonePad("+");
                return true;
            }
        });

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The service may not exist yet; then no listener is set, and status and balance stay
        // unchanged until a later resume finds it.
        if (Application.getInstance().service != null) {
            Application.getInstance().service.setRegisterListener(this);
            Application.getInstance().service.setBalanceListener(this);
        }

        // header is null until onCreateView has run, so header and footer text are refreshed only
        // once the view exists; footer is used whenever header is set.
        if(header != null){
            UserDefaults userDefaults = new UserDefaults(getActivity());
            header.setText(userDefaults.getHeader());
            footer.setText(userDefaults.getFooter());
        }


    }

    @Override
    public void setMenuVisibility(boolean visible){
        super.setMenuVisibility(visible);
        // Runs whenever the menu is made visible. A number left in carryNum by the contact list is
        // copied into the field with the cursor at its end, then cleared so it is applied only
        // once. Nothing happens before the view exists, and carryNum must not be null.
        if(visible){
            if (StaticVars.carryNum.length()!=0 && et_dialed_number!=null){
                et_dialed_number.setText(StaticVars.carryNum.trim());
                et_dialed_number.setSelection(StaticVars.carryNum.length());
                StaticVars.carryNum = "";
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listeners stops the service from calling back into a paused fragment.
        if (Application.getInstance().service != null) {
            Application.getInstance().service.setRegisterListener(null);
            Application.getInstance().service.setBalanceListener(null);
        }
    }

    @Override
    public void onBalanceUpdate() {
        // The update is posted with runOnUiThread so the TextView is changed only on the UI
        // thread, whichever thread the service calls from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                balance.setText("Balance: "+(SipProfile.getInstance().getBalance()));
            }
        });

    }

    @Override
    public void notifyRegistrationState(final pjsip_status_code statusCode, final String statusText, int statusCodeValue, final String reason) {
        // The callback's arguments are not used; status text and colour are read from the
        // SipProfile singleton, on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acc_status.setText(SipProfile.getInstance().getStatusText(getActivity()));
                acc_status.setTextColor(SipProfile.getInstance().getStatusColor(getActivity()));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userDefaults = new UserDefaults(getActivity());

        if (dialFeedback==null){
            dialFeedback = new DialingFeedback(getActivity(), false);
            dialFeedback.resume();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dialFeedback.pause();
    }

    /**
     * Maps the pressed key's view id to its character, inserts it at the cursor and plays
     * feedback: star uses code 11, pound code 10, and each digit its own value, so pressing 7
     * inserts "7" and calls giveFeedback(7).
     */
    private void dialButtonPressed(View v) {
        String dialKey = "";

        switch (v.getId()) {
            case R.id.button1:
                dialKey = "1";
                break;
            case R.id.button2:
                dialKey = "2";
                break;
            case R.id.button3:
                dialKey = "3";
                break;
            case R.id.button4:
                dialKey = "4";
                break;
            case R.id.button5:
                dialKey = "5";
                break;
            case R.id.button6:
                dialKey = "6";
                break;
            case R.id.button7:
                dialKey = "7";
                break;
            case R.id.button8:
                dialKey = "8";
                break;
            case R.id.button9:
                dialKey = "9";
                break;
            case R.id.button0:
                dialKey = "0";
                break;
            case R.id.buttonstar:
                dialKey = "*";
                break;
            case R.id.buttonpound:
                dialKey = "#";
            default:
                break; // do nothing
        }
        System.out.println("pressed key" + dialKey);
        updatePhonePad(dialKey);
        if (dialKey == "*") {
            dialFeedback.giveFeedback(11);
        }
        else if (dialKey == "#") {
            dialFeedback.giveFeedback(10);
        }
        else {
            dialFeedback.giveFeedback(Integer.valueOf(dialKey));
        }
    }


    /**
     * Inserts at the selection start without removing any selected text; with text "123" and the
     * cursor after "1", pressing 9 gives "1923".
     */
    private void updatePhonePad(String dialKey) {

        int cursorPosition = et_dialed_number.getSelectionStart();

        et_dialed_number.getText().insert(cursorPosition, dialKey);
    }

    /**
     * Removes the character before the selection end and moves the cursor there; with "12345" and
     * the cursor at 3 the result is "1245" with the cursor at 2. Nothing happens at position 0, or
     * when there is no selection and the end is -1.
     */
    private void deleteCharacterInDialpad() {

        int cursorPosition = et_dialed_number.getSelectionEnd();
        StringBuilder sb = new StringBuilder(et_dialed_number.getText().toString());
        if (cursorPosition > 0){
            sb.deleteCharAt(cursorPosition-1);
            et_dialed_number.setText(sb.toString());
            et_dialed_number.setSelection(cursorPosition-1);
        }
    }

    private void deleteAllCharacterInDialpad() {
        et_dialed_number.setText("");
        et_dialed_number.setSelection(0);
    }

    /**
     * The array must have at least 12 slots; the order here decides which index is the zero key
     * that gets the long press.
     */
    private void setButtonView(LinearLayout[] button, View template) {
        button[0] = template.findViewById(R.id.button0);
        button[1] = template.findViewById(R.id.button1);
        button[2] = template.findViewById(R.id.button2);
        button[3] = template.findViewById(R.id.button3);
        button[4] = template.findViewById(R.id.button4);
        button[5] = template.findViewById(R.id.button5);
        button[6] = template.findViewById(R.id.button6);
        button[7] = template.findViewById(R.id.button7);
        button[8] = template.findViewById(R.id.button8);
        button[9] = template.findViewById(R.id.button9);
        button[10] = template.findViewById(R.id.buttonstar);
        button[11] = template.findViewById(R.id.buttonpound);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.make_call_button:

                // RECORD_AUDIO is requested before any call; the three branches below run only
                // once it is granted.
                Permissions.check(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {

                        // With an empty field and a saved last number, the first press only
                        // recalls that number into the field, and a second press dials it.
                        if (!userDefaults.getLastDialedNumber().equals("") && et_dialed_number.getText().toString().equals("")){
                            et_dialed_number.setText(userDefaults.getLastDialedNumber());
                            et_dialed_number.setSelection(userDefaults.getLastDialedNumber().length());
                        }
                        else if (!et_dialed_number.getText().toString().equals("")){

                            // The URI is built as sip:<number>@<server>; for example, the number
                            // "1234" and a server setting of S give "sip:1234@S". The trimmed
                            // number is then saved as the last dialed number.
                            SipProfile.getInstance().makeCall("sip:"+
                                    et_dialed_number.getText().toString().trim()
                                    +"@"+
                                    userDefaults.getSipServer(), getActivity());

                            userDefaults.setLastDialedNumber(et_dialed_number.getText().toString().trim());
                            userDefaults.save();

                        }
                        else{
                            Toast.makeText(getActivity(),"No number to dial",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                    }
                });



                break;
            case R.id.deletePhonepadDigit:
                deleteCharacterInDialpad();
                System.out.println("comes here");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            openLogin();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens LoginActivity and finishes the hosting activity, so that activity is removed from the
     * back stack.
     */
    void openLogin(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
