/*
 * Sends the typed code with the player id saved at login to the getcode service, stores the game
 * dates it returns in the shared preferences and opens Tickets; an empty code only shows a toast.
 * The button handler starts a fresh task for each attempt. The task's background step makes the
 * network call and parses the reply. Its UI-thread step then either saves the dates and navigates
 * or shows the server's message. The id is read once, in onCreate, from the preferences file that
 * Login writes.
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

public class GetCode extends AppCompatActivity {

    EditText edtCode;
    String autoid, code;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcode);
        edtCode = (EditText) findViewById(R.id.edtCode);
        sharedpreferences = getSharedPreferences(Tickets.PREF_FILE_NAME, MODE_PRIVATE);
        autoid = sharedpreferences.getString("autoid", null);
    }

    public void btncodeclick(View view) {
        code = edtCode.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(GetCode.this, "Enter code", Toast.LENGTH_SHORT).show();
        } else {
            // An AsyncTask can execute only once, so each click builds a new one, and the network
            // call stays off the UI thread.
            new getcodedates().execute();
        }
    }

    /**
     * Fetches the four game dates of the ticket book and stores them as dateArr0 to dateArr3,
     * which Tickets reads.
     */
    public class getcodedates extends AsyncTask<Void,Void,Void> {

        ProgressDialog pd = new ProgressDialog(GetCode.this);
        /**
         * Stays 0 unless parsing gets as far as the status field, so a failed call or an
         * unreadable reply always takes the toast branch.
         */
        int status;
        String message;
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
        ArrayList<String> gamedate = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            pd.setCancelable(false);
            pd.setTitle("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh = new ServiceHandler();
            nameValuePair.add(new BasicNameValuePair("autoid", autoid));
            nameValuePair.add(new BasicNameValuePair("code", code));
            String result = sh.makeServiceCall(Constants.url_getcode, nameValuePair);
            Log.e("result:", "" + result);
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject innerobj = obj.getJSONObject("data");
                JSONArray array = innerobj.getJSONArray("getcode");
                for (int i = 0; i < array.length(); i++) {
                    gamedate.add(array.getJSONObject(i).getString("GameDate"));
                }
                message = innerobj.getString("message");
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
                for (int i = 0; i < gamedate.size(); i++) {
                    // Keys run from dateArr0 to one less than the number of dates returned; higher
                    // keys left from an earlier code are not removed.
                    edit.putString("dateArr" + i, gamedate.get(i));
                }
                // commit writes synchronously, so the dates are in place before Tickets starts and
                // reads them.
                edit.commit();
                startActivity(new Intent(GetCode.this, Tickets.class));
            } else {
                Toast.makeText(GetCode.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
