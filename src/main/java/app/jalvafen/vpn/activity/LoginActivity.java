/*
 * Lets the user enter the SIP server, user name and password, prefilled from the saved settings.
 * On the login button all three must be non-empty. They are then written to preferences, the
 * shared SIPService registers from them, and MainActivity replaces this screen.
 */
package app.jalvafen.vpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.jalvafen.vpn.Application;
import app.jalvafen.vpn.R;
import app.jalvafen.vpn.utils.UserDefaults;

/**
 * Settings: saves the SIP server, user name and password, and registers that account.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText sipServer;
    private EditText userName;
    private EditText password;
    private UserDefaults userDefaults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sipServer = findViewById(R.id.sip_server);
        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);

        userDefaults = new UserDefaults(this);
        sipServer.setText(userDefaults.getSipServer());
        userName.setText(userDefaults.getUserName());
        password.setText(userDefaults.getPassword());
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String server = sipServer.getText().toString().trim();
        String user = userName.getText().toString().trim();
        // The password is kept as typed, so spaces around it stay part of it; only the server and
        // user name are trimmed.
        String pass = password.getText().toString();
        if (server.isEmpty() || user.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        userDefaults.setSipServer(server);
        userDefaults.setUserName(user);
        userDefaults.setPassword(pass);
        // save() must come before register(), which reads the settings through a new UserDefaults;
        // apply() updates the shared in-memory preferences at once, so the new values are seen.
        userDefaults.save();
        Application.getInstance().service.register();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
