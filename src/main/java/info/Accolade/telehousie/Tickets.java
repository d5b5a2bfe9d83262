/*
 * Shows four ticket dates kept in shared preferences, marks the ones before today, and on a tap
 * fetches that day's ticket from the server and opens PlayActivity with it. onCreate reads the
 * stored strings, cuts each to its yyyy-MM-dd head, parses that to a Date for comparison and
 * formats it as dd-MM-yyyy for its label. Each image tap runs the same past-date test: a past
 * ticket is refused, and any other starts one of four AsyncTask classes that differ only in which
 * date and label they use. Each task posts the user id and date, collects the reply's rows into
 * parallel lists, and packs the first three rows' nine columns into Intent extras. Logout, from a
 * button handler or the menu, clears the login flag and restarts at Login in a fresh task.
 */
package info.Accolade.telehousie;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Tickets extends AppCompatActivity {

    Connection con;
    /**
     * Ticket n has three forms of its date: dateticketN is the raw preference string, substrdateN
     * is its first ten characters (the yyyy-MM-dd text sent to the server and compared with
     * currentdate), and sdfdateN is the dd-MM-yyyy text shown in txtTicketN and later sent on as
     * the "date" extra.
     */
    String ip,db,un,pass,name,autoid,phone,substrdate1,substrdate2,substrdate3,substrdate4,dateticket1,dateticket2,dateticket3,dateticket4,
    sdfdate1,sdfdate2,sdfdate3,sdfdate4;
    /**
     * Opened on the "pref" file in private mode; onCreate and both logout paths read or write the
     * same file through PREF_FILE_NAME.
     */
    SharedPreferences sharedpreferences;
    public static final String PREF_FILE_NAME = "pref";
    /**
     * mycurdate takes the current instant when the activity object is built and is never reset to
     * a later time, so every past-date check on this screen uses that day. outdateN is the parsed
     * form of substrdateN, at midnight of that day.
     */
    Date mycurdate = new Date(), outdate1,outdate2,outdate3,outdate4;
    Toolbar toolbar;
    TextView txtTicket1, txtTicket2, txtTicket3, txtTicket4;
    /**
     * Today's date as yyyy-MM-dd, in the same form as substrdateN, so a plain string equality
     * tells whether a ticket is for today.
     */
    String currentdate;
    ImageView imgTicket1, imgTicket2, imgTicket3, imgTicket4;

    /**
     * The annotation matches setStatusBarColor below, which exists from API 21. The steps are: set
     * up the toolbar and status bar, bind the four image and label pairs, read the stored dates,
     * colour the past ones, fill the labels, then attach one tap handler per image.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        toolbar = (Toolbar)findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRed));
        imgTicket1 = (ImageView) findViewById(R.id.imgBtn1);
        imgTicket2 = (ImageView) findViewById(R.id.imgBtn2);
        imgTicket3 = (ImageView) findViewById(R.id.imgBtn3);
        imgTicket4 = (ImageView) findViewById(R.id.imgBtn4);

        txtTicket1 = (TextView) findViewById(R.id.txtTicket1);
        txtTicket2 = (TextView) findViewById(R.id.txtTicket2);
        txtTicket3 = (TextView) findViewById(R.id.txtTicket3);
        txtTicket4 = (TextView) findViewById(R.id.txtTicket4);
        // Walks the current month day by day from its first day and collects its Sundays into
        // dates. In a month whose first day is a Friday, it collects days 3, 10, 17, 24 and 31.
        Calendar mCal = Calendar.getInstance();

        List<Date> dates = new ArrayList<Date>();

// set to first day of current month
        mCal.set(Calendar.DAY_OF_MONTH, 1);

// remember the current month
        int currentMonth = mCal.get(Calendar.MONTH);

        do {

// if current day is sunday, add to collection/list
            if(mCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                dates.add(mCal.getTime());
            // Stepping one day at a time until the month field changes stops the loop on the first
            // day of the next month, so that day is never examined.
            mCal.add(Calendar.DATE, 1); // add one day to mCal

        }while(mCal.get(Calendar.MONTH) == currentMonth );



        // name, phone and autoid are only carried along: autoid goes into each request, and all
        // three are passed to PlayActivity.
        sharedpreferences = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
        name = sharedpreferences.getString("uname", null);
        phone = sharedpreferences.getString("phone", null);
        autoid = sharedpreferences.getString("autoid", null);
        // Keys dateArr0 to dateArr3 fill tickets 1 to 4 in that order. Each value is expected to
        // be at least ten characters long and to start with a yyyy-MM-dd date.
        dateticket1 = sharedpreferences.getString("dateArr0", null);
        dateticket2 = sharedpreferences.getString("dateArr1", null);
        dateticket3 = sharedpreferences.getString("dateArr2", null);
        dateticket4 = sharedpreferences.getString("dateArr3", null);
        // substring(0,10) keeps exactly the yyyy-MM-dd part, so anything after it, such as a time
        // of day, is dropped before parsing and before the value goes to the server.
        substrdate1= dateticket1.substring(0,10);
        substrdate2= dateticket2.substring(0,10);
        substrdate3= dateticket3.substring(0,10);
        substrdate4= dateticket4.substring(0,10);
        Calendar c = Calendar.getInstance();
        // Uses the same pattern as targetDateFormat below, so currentdate can be compared
        // character for character with each substrdateN.
        SimpleDateFormat sd =new SimpleDateFormat("yyyy-MM-dd");
        currentdate = sd.format(c.getTime());
        Log.e("currentdate","currentdate"+currentdate);

        SimpleDateFormat targetDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayformat = new SimpleDateFormat("dd-MM-yyyy");
        try {

            // outdate1 is kept for the tap-time comparison and gives the dd-MM-yyyy display text,
            // so "2024-03-10" is shown as "10-03-2024".
             outdate1 = targetDateFormat.parse(substrdate1);
            sdfdate1=displayformat.format(outdate1);
             outdate2 = targetDateFormat.parse(substrdate2);
            sdfdate2=displayformat.format(outdate2);
             outdate3 = targetDateFormat.parse(substrdate3);
            sdfdate3=displayformat.format(outdate3);
             outdate4 = targetDateFormat.parse(substrdate4);
            sdfdate4=displayformat.format(outdate4);
            // Only hours, minutes and seconds are zeroed, so the milliseconds of the creation
            // instant remain. At 14:25:37.412 this leaves 00:00:00.412, which is still after a
            // parsed midnight of the same day. compareTo(...) > 0 is therefore true for today as
            // well as for earlier days, and the extra equality check against currentdate is what
            // keeps today's ticket from counting as past.
            mycurdate.setHours(0);
            mycurdate.setMinutes(0);
            mycurdate.setSeconds(0);


            Log.e("outdate1","outdate1"+outdate1);
            Log.e("mycurdate","mycurdate"+mycurdate);
            // A ticket counts as past only if its day is before today: compareTo is positive and
            // the text is not today's. Today and later days keep the label colour set by the
            // layout.
            if (mycurdate.compareTo(outdate1)>0 && !substrdate1.equals(currentdate))
            {
                txtTicket1.setTextColor(Color.BLACK);
            }
            if (mycurdate.compareTo(outdate2)>0 && !substrdate2.equals(currentdate))
            {
                txtTicket2.setTextColor(Color.BLACK);
            }
            if (mycurdate.compareTo(outdate3)>0 && !substrdate3.equals(currentdate))
            {
                txtTicket3.setTextColor(Color.BLACK);
            }
            if (mycurdate.compareTo(outdate4)>0 && !substrdate4.equals(currentdate))
            {
                txtTicket4.setTextColor(Color.BLACK);
            }
            // Logs, for each of the four tickets, whether its date is today. These values are not
            // used for any decision.
            Log.e("check1","check1"+ substrdate1.equals(currentdate));
            Log.e("check2","check2"+ substrdate2.equals(currentdate));
            Log.e("check3","check3"+ substrdate3.equals(currentdate));
            Log.e("check4","check4"+ substrdate4.equals(currentdate));


        } catch (ParseException e) {
            e.printStackTrace();
        }


         // This runs after the try block. If a parse throws, every sdfdate field from the failing
         // one onward is still null when its label is set.
         txtTicket1.setText(sdfdate1);
         txtTicket2.setText(sdfdate2);
         txtTicket3.setText(sdfdate3);
         txtTicket4.setText(sdfdate4);
        // The four tap handlers differ only in which outdate, substrdate, image, label and fetch
        // method they use.
        imgTicket1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // After onCreate these calls only zero fields that are already zero. mycurdate
                // still holds the day the activity was created, not the day of the tap.
                mycurdate.setHours(0);
                mycurdate.setMinutes(0);
                mycurdate.setSeconds(0);
                Log.e("outdate1","outdate1"+outdate1);
                Log.e("mycurdate","mycurdate"+mycurdate);
                Log.e("substrdate1","substrdate1"+substrdate1);
                Log.e("currentdate","currentdate"+currentdate);

                if (mycurdate.compareTo(outdate1)>0 && !substrdate1.equals(currentdate))
                {
                    // Turning off the image keeps it from taking any further taps while this
                    // activity lives. Making the label black repeats the colouring done in
                    // onCreate.
                    imgTicket1.setEnabled(false);
                    Toast.makeText(Tickets.this,"Cant play previous game",Toast.LENGTH_SHORT).show();
                    txtTicket1.setTextColor(Color.BLACK);
                }
                else { getticket1(); }

            }
        });
        // The navigation icon starts GetCode as a new activity. It does not finish this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),GetCode.class));

            }
        });
        // Same rule as ticket 1, using outdate2 and substrdate2.
        imgTicket2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The handlers for tickets 2 to 4 do not zero mycurdate again, because onCreate
                // has already done it.
                if (mycurdate.compareTo(outdate2)>0 && !substrdate2.equals(currentdate))
                {
                    imgTicket2.setEnabled(false);
                    Toast.makeText(Tickets.this,"Cant play previous game",Toast.LENGTH_SHORT).show();
                    txtTicket2.setTextColor(Color.BLACK);
                }
                else{ getticket2(); }


            }
        });
        // Same rule as ticket 1, using outdate3 and substrdate3.
        imgTicket3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mycurdate.compareTo(outdate3)>0 && !substrdate3.equals(currentdate))
                {
                    imgTicket3.setEnabled(false);
                    Toast.makeText(Tickets.this,"Cant play previous game",Toast.LENGTH_SHORT).show();
                    txtTicket3.setTextColor(Color.BLACK);
                }
                else { getticket3(); }
            }
        });
        // Same rule as ticket 1, using outdate4 and substrdate4.
        imgTicket4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mycurdate.compareTo(outdate4)>0 && !substrdate4.equals(currentdate))
                {
                    imgTicket4.setEnabled(false);
                    Toast.makeText(Tickets.this,"Cant play previous game",Toast.LENGTH_SHORT).show();
                    txtTicket4.setTextColor(Color.BLACK);
                }
               else { getticket4(); }
            }
        });


    }

    /**
     * An AsyncTask instance can run only once, so each tap builds a new one. Each new instance
     * also gets fresh, empty lists and parameters.
     */
    private void getticket1() {

        new getplayerticket1().execute();
    }

    /**
     * Public, takes a View and returns void, which is the signature a layout onClick attribute
     * calls. It does the same as the logout menu item.
     */
    public void btnlogoutticketclick(View view) {
        SharedPreferences settings = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("islogin", false);
        edit.putString("name", "");
        // commit writes synchronously, so the cleared flag is stored before Login starts.
        edit.commit();
        Intent i = new Intent(Tickets.this, Login.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, leaving
        // Login as the only one, so Back cannot return to this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void getticket2() {

        new getplayerticket2().execute();
    }

    private void getticket3() {

        new getplayerticket3().execute();
    }

    private void getticket4() {

        new getplayerticket4().execute();
    }

    /**
     * Fetches ticket 1 for substrdate1 and, on success, opens PlayActivity. The lists below are
     * parallel: index i of each holds one field of row i of the reply.
     */
    public class getplayerticket1 extends AsyncTask<Void,Void,Void>{

         /**
          * Built together with the task, with the activity as its context. It is shown before the
          * request and closed when the result arrives.
          */
         ProgressDialog pd=new ProgressDialog(Tickets.this);
        /**
         * Stays 0, the int default, unless the whole reply has been parsed. That makes 0 the
         * failure value checked in onPostExecute.
         */
        int status;
        String message,gamedt;
        ArrayList<NameValuePair> nameValuePair=new ArrayList<>();
        ArrayList<String> gameid=new ArrayList<>();
        ArrayList<String> ticketno=new ArrayList<>();
        ArrayList<String> col1=new ArrayList<>();
        ArrayList<String> col2=new ArrayList<>();
        ArrayList<String> col3=new ArrayList<>();
        ArrayList<String> col4=new ArrayList<>();
        ArrayList<String> col5=new ArrayList<>();
        ArrayList<String> col6=new ArrayList<>();
        ArrayList<String> col7=new ArrayList<>();
        ArrayList<String> col8=new ArrayList<>();
        ArrayList<String> col9=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            pd.setCancelable(false);
            pd.setTitle("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread and reads the outer fields autoid and substrdate1 directly.
            // The server gets them as the form fields "autoid" and "substrdate".
            ServiceHandler sh=new ServiceHandler();
            nameValuePair.add(new BasicNameValuePair("autoid", autoid));
            nameValuePair.add(new BasicNameValuePair("substrdate", substrdate1));
            String result=sh.makeServiceCall(Constants.url_getplayertickets,nameValuePair);
            Log.e("value:",""+nameValuePair);
            Log.e("result:",""+result);
            try {
                // The reply is expected to look like
                // {"data":{"getplayertickets":[...],"message":...,"status":...}}. Any missing key
                // or unparseable text throws and lands in the catch below.
                JSONObject obj=new JSONObject(result);
                JSONObject innerobj=obj.getJSONObject("data");
                JSONArray array=innerobj.getJSONArray("getplayertickets");

                // Each array element is one row, and all eleven lists grow by one per completed
                // row. A row missing a key throws partway through, which can leave the earlier
                // lists of that row one entry longer.
                for(int i=0; i<array.length();i++){

                    JSONObject o=array.getJSONObject(i);
                    gameid.add(o.getString("GameID"));
                    ticketno.add(o.getString("TicketNo"));
                    col1.add(o.getString("COL1"));
                    col2.add(o.getString("COL2"));
                    col3.add(o.getString("COL3"));
                    col4.add(o.getString("COL4"));
                    col5.add(o.getString("COL5"));
                    col6.add(o.getString("COL6"));
                    col7.add(o.getString("COL7"));
                    col8.add(o.getString("COL8"));
                    col9.add(o.getString("COL9"));

                }

                // message and status are read only after the loop finishes, so any exception
                // earlier leaves status at 0.
                message=innerobj.getString("message");
                status=innerobj.getInt("status");

            }
            catch (Exception e){
                Log.e("error:",""+e);

            }



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed first, so it closes on both the failure path and the success
            // path.
            pd.dismiss();
            // A failed request, an unreadable reply or a ticket of fewer than three rows opens
            // nothing.
            if (status != 1 || col9.size() < 3) {
                Toast.makeText(Tickets.this,"Ticket not found",Toast.LENGTH_SHORT).show();
                return;
            }

            // Once status is 1, the loop ran to its end and all eleven lists have the same length.
            // The col9 check above therefore guarantees at least three entries in each list, so
            // indexes 0 to 2 below exist.
            String[] gameid1=new String[gameid.size()];
            gameid1=gameid.toArray(gameid1);

            String[] ticketno1=new String[ticketno.size()];
            String[] ticketno2=ticketno.toArray(ticketno1);

                Log.e("column 1: ","ticket 1 ==="+ticketno2[0]);

            String[] col11=new String[col1.size()];
            String[] col12=col1.toArray(col11);

            String[] col21=new String[col2.size()];
            String[] col22=col2.toArray(col21);

            String[] col31=new String[col3.size()];
            String[] col32=col3.toArray(col31);

            String[] col41=new String[col4.size()];
            String[] col42=col4.toArray(col41);

            String[] col51=new String[col5.size()];
            String[] col52=col5.toArray(col51);

            String[] col61=new String[col6.size()];
            String[] col62=col6.toArray(col61);

            String[] col71=new String[col7.size()];
            String[] col72=col7.toArray(col71);

            String[] col81=new String[col8.size()];
            String[] col82=col8.toArray(col81);

            String[] col91=new String[col9.size()];
            String[] col92=col9.toArray(col91);


            // The game id and ticket number come from the first row only. Rows after the third are
            // parsed but never sent.
            Intent i = new Intent(Tickets.this,PlayActivity.class);
            i.putExtra("uname",name);
            i.putExtra("phone",phone);
            i.putExtra("autoid",autoid);
            i.putExtra("gameid",gameid1[0]);
            i.putExtra("ticketno",ticketno2[0]);
            // Sends the dd-MM-yyyy text from the label, not the yyyy-MM-dd value that went to the
            // server.
            i.putExtra("date",txtTicket1.getText().toString());
            // Extra col_XY holds column X of row Y. For example, COL4 of the second array element
            // is sent as col_42 and COL9 of the third as col_93, giving PlayActivity a grid of 3
            // rows by 9 columns.
            i.putExtra("col_11",col12[0]);
            i.putExtra("col_12",col12[1]);
            i.putExtra("col_13",col12[2]);

            i.putExtra("col_21",col22[0]);
            i.putExtra("col_22",col22[1]);
            i.putExtra("col_23",col22[2]);

            i.putExtra("col_31",col32[0]);
            i.putExtra("col_32",col32[1]);
            i.putExtra("col_33",col32[2]);

            i.putExtra("col_41",col42[0]);
            i.putExtra("col_42",col42[1]);
            i.putExtra("col_43",col42[2]);

            i.putExtra("col_51",col52[0]);
            i.putExtra("col_52",col52[1]);
            i.putExtra("col_53",col52[2]);

            i.putExtra("col_61",col62[0]);
            i.putExtra("col_62",col62[1]);
            i.putExtra("col_63",col62[2]);

            i.putExtra("col_71",col72[0]);
            i.putExtra("col_72",col72[1]);
            i.putExtra("col_73",col72[2]);

            i.putExtra("col_81",col82[0]);
            i.putExtra("col_82",col82[1]);
            i.putExtra("col_83",col82[2]);

            i.putExtra("col_91",col92[0]);
            i.putExtra("col_92",col92[1]);
            i.putExtra("col_93",col92[2]);

            // PlayActivity is started on top of this screen, which stays on the back stack.
            startActivity(i);



        }
    }

    /**
     * Same flow as getplayerticket1, except that it sends substrdate2 and forwards the text of
     * txtTicket2.
     */
    public class getplayerticket2 extends AsyncTask<Void,Void,Void>{

        ProgressDialog pd=new ProgressDialog(Tickets.this);
        int status;
        String message,gamedt;
        ArrayList<NameValuePair> nameValuePair=new ArrayList<>();
        ArrayList<String> gameid=new ArrayList<>();
        ArrayList<String> ticketno=new ArrayList<>();
        ArrayList<String> col1=new ArrayList<>();
        ArrayList<String> col2=new ArrayList<>();
        ArrayList<String> col3=new ArrayList<>();
        ArrayList<String> col4=new ArrayList<>();
        ArrayList<String> col5=new ArrayList<>();
        ArrayList<String> col6=new ArrayList<>();
        ArrayList<String> col7=new ArrayList<>();
        ArrayList<String> col8=new ArrayList<>();
        ArrayList<String> col9=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            pd.setCancelable(false);
            pd.setTitle("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh=new ServiceHandler();
            nameValuePair.add(new BasicNameValuePair("autoid", autoid));
            // The only request difference from ticket 1 is the date used: substrdate2.
            nameValuePair.add(new BasicNameValuePair("substrdate", substrdate2));
            String result=sh.makeServiceCall(Constants.url_getplayertickets,nameValuePair);
            Log.e("value:",""+nameValuePair);
            Log.e("result:",""+result);
            try {
                JSONObject obj=new JSONObject(result);
                JSONObject innerobj=obj.getJSONObject("data");
                JSONArray array=innerobj.getJSONArray("getplayertickets");

                for(int i=0; i<array.length();i++){

                    JSONObject o=array.getJSONObject(i);
                    gameid.add(o.getString("GameID"));
                    ticketno.add(o.getString("TicketNo"));
                    col1.add(o.getString("COL1"));
                    col2.add(o.getString("COL2"));
                    col3.add(o.getString("COL3"));
                    col4.add(o.getString("COL4"));
                    col5.add(o.getString("COL5"));
                    col6.add(o.getString("COL6"));
                    col7.add(o.getString("COL7"));
                    col8.add(o.getString("COL8"));
                    col9.add(o.getString("COL9"));

                }

                message=innerobj.getString("message");
                status=innerobj.getInt("status");

            }
            catch (Exception e){
                Log.e("error:",""+e);

            }



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();
            // Same rule as ticket 1: status must be 1 and there must be at least three complete
            // rows.
            if (status != 1 || col9.size() < 3) {
                Toast.makeText(Tickets.this,"Ticket not found",Toast.LENGTH_SHORT).show();
                return;
            }

            String[] gameid1=new String[gameid.size()];
            gameid1=gameid.toArray(gameid1);

            String[] ticketno1=new String[ticketno.size()];
            String[] ticketno2=ticketno.toArray(ticketno1);

                Log.e("column 1: ","ticket 1 ==="+ticketno2[0]);

            String[] col11=new String[col1.size()];
            String[] col12=col1.toArray(col11);

            String[] col21=new String[col2.size()];
            String[] col22=col2.toArray(col21);

            String[] col31=new String[col3.size()];
            String[] col32=col3.toArray(col31);

            String[] col41=new String[col4.size()];
            String[] col42=col4.toArray(col41);

            String[] col51=new String[col5.size()];
            String[] col52=col5.toArray(col51);

            String[] col61=new String[col6.size()];
            String[] col62=col6.toArray(col61);

            String[] col71=new String[col7.size()];
            String[] col72=col7.toArray(col71);

            String[] col81=new String[col8.size()];
            String[] col82=col8.toArray(col81);

            String[] col91=new String[col9.size()];
            String[] col92=col9.toArray(col91);


            Intent i = new Intent(Tickets.this,PlayActivity.class);
            i.putExtra("uname",name);
            i.putExtra("phone",phone);
            i.putExtra("autoid",autoid);
            i.putExtra("gameid",gameid1[0]);
            i.putExtra("ticketno",ticketno2[0]);
            // The date extra comes from the second ticket's label.
            i.putExtra("date",txtTicket2.getText().toString());
            i.putExtra("col_11",col12[0]);
            i.putExtra("col_12",col12[1]);
            i.putExtra("col_13",col12[2]);

            i.putExtra("col_21",col22[0]);
            i.putExtra("col_22",col22[1]);
            i.putExtra("col_23",col22[2]);

            i.putExtra("col_31",col32[0]);
            i.putExtra("col_32",col32[1]);
            i.putExtra("col_33",col32[2]);

            i.putExtra("col_41",col42[0]);
            i.putExtra("col_42",col42[1]);
            i.putExtra("col_43",col42[2]);

            i.putExtra("col_51",col52[0]);
            i.putExtra("col_52",col52[1]);
            i.putExtra("col_53",col52[2]);

            i.putExtra("col_61",col62[0]);
            i.putExtra("col_62",col62[1]);
            i.putExtra("col_63",col62[2]);

            i.putExtra("col_71",col72[0]);
            i.putExtra("col_72",col72[1]);
            i.putExtra("col_73",col72[2]);

            i.putExtra("col_81",col82[0]);
            i.putExtra("col_82",col82[1]);
            i.putExtra("col_83",col82[2]);

            i.putExtra("col_91",col92[0]);
            i.putExtra("col_92",col92[1]);
            i.putExtra("col_93",col92[2]);

            startActivity(i);



        }
    }

    /**
     * Same flow as getplayerticket1, except that it sends substrdate3 and forwards the text of
     * txtTicket3.
     */
    public class getplayerticket3 extends AsyncTask<Void,Void,Void>{

        ProgressDialog pd=new ProgressDialog(Tickets.this);
        int status;
        String message,gamedt;
        ArrayList<NameValuePair> nameValuePair=new ArrayList<>();
        ArrayList<String> gameid=new ArrayList<>();
        ArrayList<String> ticketno=new ArrayList<>();
        ArrayList<String> col1=new ArrayList<>();
        ArrayList<String> col2=new ArrayList<>();
        ArrayList<String> col3=new ArrayList<>();
        ArrayList<String> col4=new ArrayList<>();
        ArrayList<String> col5=new ArrayList<>();
        ArrayList<String> col6=new ArrayList<>();
        ArrayList<String> col7=new ArrayList<>();
        ArrayList<String> col8=new ArrayList<>();
        ArrayList<String> col9=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            pd.setCancelable(false);
            pd.setTitle("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh=new ServiceHandler();
            nameValuePair.add(new BasicNameValuePair("autoid", autoid));
            nameValuePair.add(new BasicNameValuePair("substrdate", substrdate3));
            String result=sh.makeServiceCall(Constants.url_getplayertickets,nameValuePair);
            // Unlike the other three tasks, this one logs the inputs it sent instead of the
            // request list and the raw reply.
            Log.e("autoid:","autoid"+ autoid);
            Log.e("substrdate3:",""+ substrdate3);
            try {
                JSONObject obj=new JSONObject(result);
                JSONObject innerobj=obj.getJSONObject("data");
                JSONArray array=innerobj.getJSONArray("getplayertickets");

                for(int i=0; i<array.length();i++){

                    JSONObject o=array.getJSONObject(i);
                    gameid.add(o.getString("GameID"));
                    ticketno.add(o.getString("TicketNo"));
                    col1.add(o.getString("COL1"));
                    col2.add(o.getString("COL2"));
                    col3.add(o.getString("COL3"));
                    col4.add(o.getString("COL4"));
                    col5.add(o.getString("COL5"));
                    col6.add(o.getString("COL6"));
                    col7.add(o.getString("COL7"));
                    col8.add(o.getString("COL8"));
                    col9.add(o.getString("COL9"));

                }

                message=innerobj.getString("message");
                status=innerobj.getInt("status");

            }
            catch (Exception e){
                Log.e("error:",""+e);

            }



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();
            // Same rule as ticket 1: status must be 1 and there must be at least three complete
            // rows.
            if (status != 1 || col9.size() < 3) {
                Toast.makeText(Tickets.this,"Ticket not found",Toast.LENGTH_SHORT).show();
                return;
            }

            String[] gameid1=new String[gameid.size()];
            gameid1=gameid.toArray(gameid1);

            String[] ticketno1=new String[ticketno.size()];
            String[] ticketno2=ticketno.toArray(ticketno1);

                Log.e("column 1: ","ticket 1 ==="+ticketno2[0]);

            String[] col11=new String[col1.size()];
            String[] col12=col1.toArray(col11);

            String[] col21=new String[col2.size()];
            String[] col22=col2.toArray(col21);

            String[] col31=new String[col3.size()];
            String[] col32=col3.toArray(col31);

            String[] col41=new String[col4.size()];
            String[] col42=col4.toArray(col41);

            String[] col51=new String[col5.size()];
            String[] col52=col5.toArray(col51);

            String[] col61=new String[col6.size()];
            String[] col62=col6.toArray(col61);

            String[] col71=new String[col7.size()];
            String[] col72=col7.toArray(col71);

            String[] col81=new String[col8.size()];
            String[] col82=col8.toArray(col81);

            String[] col91=new String[col9.size()];
            String[] col92=col9.toArray(col91);


            Intent i = new Intent(Tickets.this,PlayActivity.class);
            i.putExtra("uname",name);
            i.putExtra("phone",phone);
            i.putExtra("autoid",autoid);
            i.putExtra("gameid",gameid1[0]);
            i.putExtra("ticketno",ticketno2[0]);
            // The date extra comes from the third ticket's label.
            i.putExtra("date",txtTicket3.getText().toString());
            i.putExtra("col_11",col12[0]);
            i.putExtra("col_12",col12[1]);
            i.putExtra("col_13",col12[2]);

            i.putExtra("col_21",col22[0]);
            i.putExtra("col_22",col22[1]);
            i.putExtra("col_23",col22[2]);

            i.putExtra("col_31",col32[0]);
            i.putExtra("col_32",col32[1]);
            i.putExtra("col_33",col32[2]);

            i.putExtra("col_41",col42[0]);
            i.putExtra("col_42",col42[1]);
            i.putExtra("col_43",col42[2]);

            i.putExtra("col_51",col52[0]);
            i.putExtra("col_52",col52[1]);
            i.putExtra("col_53",col52[2]);

            i.putExtra("col_61",col62[0]);
            i.putExtra("col_62",col62[1]);
            i.putExtra("col_63",col62[2]);

            i.putExtra("col_71",col72[0]);
            i.putExtra("col_72",col72[1]);
            i.putExtra("col_73",col72[2]);

            i.putExtra("col_81",col82[0]);
            i.putExtra("col_82",col82[1]);
            i.putExtra("col_83",col82[2]);

            i.putExtra("col_91",col92[0]);
            i.putExtra("col_92",col92[1]);
            i.putExtra("col_93",col92[2]);

            startActivity(i);
        }
    }

    /**
     * Same flow as getplayerticket1, except that it sends substrdate4 and forwards the text of
     * txtTicket4.
     */
    public class getplayerticket4 extends AsyncTask<Void,Void,Void>{

        ProgressDialog pd=new ProgressDialog(Tickets.this);
        int status;
        String message,gamedt;
        ArrayList<NameValuePair> nameValuePair=new ArrayList<>();
        ArrayList<String> gameid=new ArrayList<>();
        ArrayList<String> ticketno=new ArrayList<>();
        ArrayList<String> col1=new ArrayList<>();
        ArrayList<String> col2=new ArrayList<>();
        ArrayList<String> col3=new ArrayList<>();
        ArrayList<String> col4=new ArrayList<>();
        ArrayList<String> col5=new ArrayList<>();
        ArrayList<String> col6=new ArrayList<>();
        ArrayList<String> col7=new ArrayList<>();
        ArrayList<String> col8=new ArrayList<>();
        ArrayList<String> col9=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            pd.setCancelable(false);
            pd.setTitle("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh=new ServiceHandler();
            nameValuePair.add(new BasicNameValuePair("autoid", autoid));
            // The only request difference from ticket 1 is the date used: substrdate4.
            nameValuePair.add(new BasicNameValuePair("substrdate", substrdate4));
            String result=sh.makeServiceCall(Constants.url_getplayertickets,nameValuePair);
            Log.e("value:",""+nameValuePair);
            Log.e("result:",""+result);
            try {
                JSONObject obj=new JSONObject(result);
                JSONObject innerobj=obj.getJSONObject("data");
                JSONArray array=innerobj.getJSONArray("getplayertickets");

                for(int i=0; i<array.length();i++){

                    JSONObject o=array.getJSONObject(i);
                    gameid.add(o.getString("GameID"));
                    ticketno.add(o.getString("TicketNo"));
                    col1.add(o.getString("COL1"));
                    col2.add(o.getString("COL2"));
                    col3.add(o.getString("COL3"));
                    col4.add(o.getString("COL4"));
                    col5.add(o.getString("COL5"));
                    col6.add(o.getString("COL6"));
                    col7.add(o.getString("COL7"));
                    col8.add(o.getString("COL8"));
                    col9.add(o.getString("COL9"));

                }

                message=innerobj.getString("message");
                status=innerobj.getInt("status");

            }
            catch (Exception e){
                Log.e("error:",""+e);

            }



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();
            // Same rule as ticket 1: status must be 1 and there must be at least three complete
            // rows.
            if (status != 1 || col9.size() < 3) {
                Toast.makeText(Tickets.this,"Ticket not found",Toast.LENGTH_SHORT).show();
                return;
            }

            String[] gameid1=new String[gameid.size()];
            gameid1=gameid.toArray(gameid1);

            String[] ticketno1=new String[ticketno.size()];
            String[] ticketno2=ticketno.toArray(ticketno1);

                Log.e("column 1: ","ticket 1 ==="+ticketno2[0]);

            String[] col11=new String[col1.size()];
            String[] col12=col1.toArray(col11);

            String[] col21=new String[col2.size()];
            String[] col22=col2.toArray(col21);

            String[] col31=new String[col3.size()];
            String[] col32=col3.toArray(col31);

            String[] col41=new String[col4.size()];
            String[] col42=col4.toArray(col41);

            String[] col51=new String[col5.size()];
            String[] col52=col5.toArray(col51);

            String[] col61=new String[col6.size()];
            String[] col62=col6.toArray(col61);

            String[] col71=new String[col7.size()];
            String[] col72=col7.toArray(col71);

            String[] col81=new String[col8.size()];
            String[] col82=col8.toArray(col81);

            String[] col91=new String[col9.size()];
            String[] col92=col9.toArray(col91);


            Intent i = new Intent(Tickets.this,PlayActivity.class);
            i.putExtra("uname",name);
            i.putExtra("phone",phone);
            i.putExtra("autoid",autoid);
            i.putExtra("gameid",gameid1[0]);
            i.putExtra("ticketno",ticketno2[0]);
            // The date extra comes from the fourth ticket's label.
            i.putExtra("date",txtTicket4.getText().toString());
            i.putExtra("col_11",col12[0]);
            i.putExtra("col_12",col12[1]);
            i.putExtra("col_13",col12[2]);

            i.putExtra("col_21",col22[0]);
            i.putExtra("col_22",col22[1]);
            i.putExtra("col_23",col22[2]);

            i.putExtra("col_31",col32[0]);
            i.putExtra("col_32",col32[1]);
            i.putExtra("col_33",col32[2]);

            i.putExtra("col_41",col42[0]);
            i.putExtra("col_42",col42[1]);
            i.putExtra("col_43",col42[2]);

            i.putExtra("col_51",col52[0]);
            i.putExtra("col_52",col52[1]);
            i.putExtra("col_53",col52[2]);

            i.putExtra("col_61",col62[0]);
            i.putExtra("col_62",col62[1]);
            i.putExtra("col_63",col62[2]);

            i.putExtra("col_71",col72[0]);
            i.putExtra("col_72",col72[1]);
            i.putExtra("col_73",col72[2]);

            i.putExtra("col_81",col82[0]);
            i.putExtra("col_82",col82[1]);
            i.putExtra("col_83",col82[2]);

            i.putExtra("col_91",col92[0]);
            i.putExtra("col_92",col92[1]);
            i.putExtra("col_93",col92[2]);

            startActivity(i);
        }
    }

    /**
     * Returns false for every key without calling the superclass, so the activity's default
     * key-down handling, which is where a Back press normally starts, never runs here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Inflates menu_tickets into the toolbar, which setSupportActionBar made this screen's action
     * bar. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tickets, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Same steps as btnlogoutticketclick. Returning true marks the item as handled.
            case R.id.logout:
                SharedPreferences settings = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor edit = settings.edit();
                edit.putBoolean("islogin", false);
                edit.putString("name", "");
                edit.commit();
                Intent i = new Intent(Tickets.this, Login.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;


            // Every other item, including the toolbar's home item, goes to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
