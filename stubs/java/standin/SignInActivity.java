// Stand-in for the first parties' own sign-in screens (the PlayStation app's, the Microsoft account
// page, Facebook's login), which run outside this app: the user types an account name and signs in
// or cancels. The answer is the activity result (RESULT_OK with the name in EXTRA_NAME, or
// RESULT_CANCELED) and is also sent to the ResultReceiver in EXTRA_RECEIVER, if any. With
// EXTRA_SILENT the screen answers at once without showing: RESULT_OK for the account in EXTRA_NAME
// (e.g. one signed in before), RESULT_FIRST_USER when there is none.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInActivity extends Activity {
    public static final String EXTRA_TITLE = "standin.title";
    public static final String EXTRA_SILENT = "standin.silent";
    public static final String EXTRA_NAME = "standin.name";
    public static final String EXTRA_RECEIVER = "standin.receiver";
    public static final int NAME_ID = 1;
    public static final int SIGN_IN_ID = 2;
    public static final int CANCEL_ID = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_SILENT, false)) {
            String name = getIntent().getStringExtra(EXTRA_NAME);
            answer(name != null ? RESULT_OK : RESULT_FIRST_USER, name);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Sign in to " + getIntent().getStringExtra(EXTRA_TITLE));
        final EditText name = new EditText(this);
        name.setId(NAME_ID);
        name.setHint("Account name");
        name.setInputType(InputType.TYPE_CLASS_TEXT);
        Button signIn = new Button(this);
        signIn.setId(SIGN_IN_ID);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String typed = name.getText().toString().trim();
            if (typed.isEmpty()) {
                name.setError("Enter an account name");
            } else {
                answer(RESULT_OK, typed);
            }
        });
        Button cancel = new Button(this);
        cancel.setId(CANCEL_ID);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> answer(RESULT_CANCELED, null));
        layout.addView(title);
        layout.addView(name);
        layout.addView(signIn);
        layout.addView(cancel);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        answer(RESULT_CANCELED, null);
    }

    private void answer(int resultCode, String name) {
        Intent data = new Intent().putExtra(EXTRA_NAME, name);
        setResult(resultCode, data);
        ResultReceiver receiver = getIntent().getParcelableExtra(EXTRA_RECEIVER);
        if (receiver != null) {
            receiver.send(resultCode, data.getExtras());
        }
        finish();
    }
}
