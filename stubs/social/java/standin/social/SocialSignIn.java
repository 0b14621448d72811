/*
 * Stand-in for the Google, Facebook and LinkedIn sign-in services, which can't be had here. It asks
 * the user for the account (email and name) that the provider would hand back, remembers it per
 * provider until signOut, and returns it to the caller as an activity result.
 */
package standin.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Accepts whatever email and names the user types as the signed-in account, checking only that the
 * trimmed email is not empty, whereas the real providers authenticate the user before they return
 * an account.
 */
public class SocialSignIn extends Activity {
    public static final String EXTRA_PROVIDER = "provider";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    private static final String PREFS = "standin_social_accounts";

    /** The intent that starts the provider's sign-in; its result carries the account. */
    public static Intent signInIntent(Context context, String provider) {
        return new Intent(context, SocialSignIn.class).putExtra(EXTRA_PROVIDER, provider);
    }

    /** Forgets the account remembered for the provider. */
    public static void signOut(Context context, String provider) {
        context.getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .remove(provider + EXTRA_EMAIL).remove(provider + EXTRA_FIRST_NAME)
                .remove(provider + EXTRA_LAST_NAME).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String provider = getIntent().getStringExtra(EXTRA_PROVIDER);
        final SharedPreferences accounts = getSharedPreferences(PREFS, MODE_PRIVATE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Sign in with " + provider + " (stand-in)");
        layout.addView(title);
        final EditText email = field(layout, "Email", accounts.getString(provider + EXTRA_EMAIL, ""));
        final EditText firstName = field(layout, "First name", accounts.getString(provider + EXTRA_FIRST_NAME, ""));
        final EditText lastName = field(layout, "Last name", accounts.getString(provider + EXTRA_LAST_NAME, ""));
        Button signIn = new Button(this);
        signIn.setText("Continue");
        layout.addView(signIn);
        setContentView(layout);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mail = email.getText().toString().trim();
                if (mail.isEmpty()) {
                    email.setError("Email is required");
                    return;
                }
                accounts.edit().putString(provider + EXTRA_EMAIL, mail)
                        .putString(provider + EXTRA_FIRST_NAME, firstName.getText().toString().trim())
                        .putString(provider + EXTRA_LAST_NAME, lastName.getText().toString().trim()).apply();
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PROVIDER, provider).putExtra(EXTRA_EMAIL, mail)
                        .putExtra(EXTRA_FIRST_NAME, firstName.getText().toString().trim())
                        .putExtra(EXTRA_LAST_NAME, lastName.getText().toString().trim()));
                finish();
            }
        });
    }

    private EditText field(LinearLayout layout, String hint, String value) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setText(value);
        layout.addView(field);
        return field;
    }
}
