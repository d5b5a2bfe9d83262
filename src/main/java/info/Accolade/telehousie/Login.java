/*
 * Logs a player in by phone number. A non-empty number is posted to the login service. When the
 * reply's status is 1, the player's id, name and phone are saved with an islogin flag, GetCode
 * opens and this screen finishes. A player already flagged as logged in skips the form. GetCode
 * and later screens read the flag and id from the same preferences file.
 */
package info.Accolade.telehousie;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    EditText edtPhone;
    String phone;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(Tickets.PREF_FILE_NAME, MODE_PRIVATE);
        // A player who is already logged in goes straight on to the code screen.
        if (sharedpreferences.getBoolean("islogin", false)) {
            startActivity(new Intent(Login.this, GetCode.class));
            finish();
            // Returning here skips setContentView and the edtPhone lookup, which only the form
            // needs.
            return;
        }
        setContentView(R.layout.activity_login);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
    }

    public void btnloginclick(View view) {
        phone = edtPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(Login.this, "Enter phone number", Toast.LENGTH_SHORT).show();
        } else {
            // Each click needs a new task because an AsyncTask can execute only once.
            new loginuser().execute();
        }
    }

    public class loginuser extends AsyncTask<Void,Void,Void> {

        ProgressDialog pd = new ProgressDialog(Login.this);
        int status;
        String message, name, autoid, userphone;
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            pd.setCancelable(false);
            pd.setTitle("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh = new ServiceHandler();
            nameValuePair.add(new BasicNameValuePair("phone", phone));
            String result = sh.makeServiceCall(Constants.url_login, nameValuePair);
            Log.e("result:", "" + result);
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject innerobj = obj.getJSONObject("data");
                JSONArray array = innerobj.getJSONArray("login");
                // When several rows match, the fields keep the values of the last row; with no
                // rows they stay null.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    autoid = o.getString("AutoID");
                    name = o.getString("Name");
                    userphone = o.getString("Phone");
                }
                message = innerobj.getString("message");
                // These are read after the rows, so a reply that fails to parse earlier leaves
                // status at 0 and leads to the toast.
                status = innerobj.getInt("status");
            }
            catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();
            if (status == 1) {
                SharedPreferences.Editor edit = sharedpreferences.edit();
                edit.putBoolean("islogin", true);
                edit.putString("uname", name);
                edit.putString("phone", userphone);
                edit.putString("autoid", autoid);
                // commit is synchronous, so GetCode, which reads autoid in its onCreate, sees the
                // new values.
                edit.commit();
                startActivity(new Intent(Login.this, GetCode.class));
                // finish removes Login from the back stack, so Back from GetCode does not return
                // to the form.
                finish();
            } else {
                Toast.makeText(Login.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
