/*
 * Shows which numbers have been called in one game, as a popup holding ninety number views, and
 * colours each called number red. onCreate sizes the window, binds the views, reads the game id
 * from the launching intent and starts a background task. That task calls execute, which opens a
 * jTDS SQL Server connection through openConnection, runs the GamePlayLoad stored procedure for
 * the game id and collects its ColVal column. The collected strings are then posted to the UI
 * thread, where each is matched to its view. The con field is shared between execute and the task:
 * the task treats a non-null con as success and otherwise shows a toast.
 */
package info.Accolade.telehousie;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Must be started with an intent carrying a "gameid" string extra. Closing happens only through
 * the close image, since key presses are not passed on to the default handling.
 */
public class Numbers extends AppCompatActivity {

    /**
     * Set by execute on the background thread and read by doInBackground right after execute
     * returns. After a normal run it holds a connection that execute has already closed, so it is
     * only useful as a success flag.
     */
    Connection con;
    /**
     * Connection settings are filled in onCreate before the task starts, and gameid comes from the
     * intent. check only holds the value being matched in the current pass of the colouring loop.
     */
    String ip,db,un,pass,gameid,check;
    ImageView imgclose;

    /**
     * One view per number, named txt, then row, then column. Rows 1 to 4 hold twenty views each
     * and row 5 holds ten, ninety in all, covering numbers 1 to 90 in order.
     */
    TextView txt11,txt12,txt13,txt14,txt15,txt16,txt17,txt18,txt19,txt110,txt111,txt112,txt113,txt114,txt115,txt116,txt117,txt118,txt119,
            txt120, txt21,txt22,txt23,txt24,txt25,txt26,txt27,txt28,txt29,txt210,txt211,txt212,txt213,txt214,txt215,txt216,txt217,txt218,
            txt219,txt220,txt31,txt32,txt33,txt34,txt35,txt36,txt37,txt38,txt39,txt310,txt311,txt312,txt313,txt314,txt315,txt316,txt317,txt318,
            txt319,txt320,txt41,txt42,txt43,txt44,txt45,txt46,txt47,txt48,txt49,txt410,txt411,txt412,txt413,txt414,txt415,txt416,txt417,txt418,
            txt419,txt420,txt51,txt52,txt53,txt54,txt55,txt56,txt57,txt58,txt59,txt510;

    /**
     * setStatusBarColor below needs API 21, so the annotation marks onCreate as requiring at least
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);
        // The status bar colour only takes effect when the translucent flag is cleared and the
        // window draws system bar backgrounds, so both flag changes come before the colour is set.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorRed));

        // Reads the full display size so the window can be scaled to a share of it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Shrinks the window to 90% of the screen width and 80% of its height. On a 1080 by 1920
        // screen this gives 972 by 1536 pixels, and the int casts drop any fraction.
        getWindow().setLayout((int) (width * .9), (int) (height * .8));

        // The server address comes from Constants; the other settings are fixed here. All four are
        // passed to openConnection by execute on the worker thread.
        ip = Constants.ip;
        db = "HousieHouse";
        un = "sa";
        pass = "<DB_PASSWORD>";

        // Every view is looked up here, before the task starts, because the colouring that execute
        // posts back writes straight to these fields.
        imgclose = (ImageView)findViewById(R.id.imgClose);
        txt11 = (TextView)findViewById(R.id.txt11);
        txt12 = (TextView)findViewById(R.id.txt12);
        txt13 = (TextView)findViewById(R.id.txt13);
        txt14 = (TextView)findViewById(R.id.txt14);
        txt15 = (TextView)findViewById(R.id.txt15);
        txt16 = (TextView)findViewById(R.id.txt16);
        txt17 = (TextView)findViewById(R.id.txt17);
        txt18 = (TextView)findViewById(R.id.txt18);
        txt19 = (TextView)findViewById(R.id.txt19);
        txt110 = (TextView)findViewById(R.id.txt110);
        txt111 = (TextView)findViewById(R.id.txt111);
        txt112 = (TextView)findViewById(R.id.txt112);
        txt113 = (TextView)findViewById(R.id.txt113);
        txt114 = (TextView)findViewById(R.id.txt114);
        txt115 = (TextView)findViewById(R.id.txt115);
        txt116 = (TextView)findViewById(R.id.txt116);
        txt117 = (TextView)findViewById(R.id.txt117);
        txt118 = (TextView)findViewById(R.id.txt118);
        txt119 = (TextView)findViewById(R.id.txt119);
        txt120 = (TextView)findViewById(R.id.txt120);
        txt21 = (TextView)findViewById(R.id.txt21);
        txt22 = (TextView)findViewById(R.id.txt22);
        txt23 = (TextView)findViewById(R.id.txt23);
        txt24 = (TextView)findViewById(R.id.txt24);
        txt25 = (TextView)findViewById(R.id.txt25);
        txt26 = (TextView)findViewById(R.id.txt26);
        txt27= (TextView)findViewById(R.id.txt27);
        txt28= (TextView)findViewById(R.id.txt28);
        txt29= (TextView)findViewById(R.id.txt29);
        txt210= (TextView)findViewById(R.id.txt210);
        txt211= (TextView)findViewById(R.id.txt211);
        txt212= (TextView)findViewById(R.id.txt212);
        txt213= (TextView)findViewById(R.id.txt213);
        txt214= (TextView)findViewById(R.id.txt214);
        txt215= (TextView)findViewById(R.id.txt215);
        txt216= (TextView)findViewById(R.id.txt216);
        txt217= (TextView)findViewById(R.id.txt217);
        txt218= (TextView)findViewById(R.id.txt218);
        txt219= (TextView)findViewById(R.id.txt219);
        txt220= (TextView)findViewById(R.id.txt220);
        txt31= (TextView)findViewById(R.id.txt31);
        txt32= (TextView)findViewById(R.id.txt32);
        txt33= (TextView)findViewById(R.id.txt33);
        txt34= (TextView)findViewById(R.id.txt34);
        txt35= (TextView)findViewById(R.id.txt35);
        txt36= (TextView)findViewById(R.id.txt36);
        txt37= (TextView)findViewById(R.id.txt37);
        txt38= (TextView)findViewById(R.id.txt38);
        txt39= (TextView)findViewById(R.id.txt39);
        txt310= (TextView)findViewById(R.id.txt310);
        txt311= (TextView)findViewById(R.id.txt311);
        txt312= (TextView)findViewById(R.id.txt312);
        txt313= (TextView)findViewById(R.id.txt313);
        txt314= (TextView)findViewById(R.id.txt314);
        txt315= (TextView)findViewById(R.id.txt315);
        txt316= (TextView)findViewById(R.id.txt316);
        txt317= (TextView)findViewById(R.id.txt317);
        txt318= (TextView)findViewById(R.id.txt318);
        txt319= (TextView)findViewById(R.id.txt319);
        txt320= (TextView)findViewById(R.id.txt320);
        txt41= (TextView)findViewById(R.id.txt41);
        txt42= (TextView)findViewById(R.id.txt42);
        txt43= (TextView)findViewById(R.id.txt43);
        txt44= (TextView)findViewById(R.id.txt44);
        txt45= (TextView)findViewById(R.id.txt45);
        txt46= (TextView)findViewById(R.id.txt46);
        txt47= (TextView)findViewById(R.id.txt47);
        txt48= (TextView)findViewById(R.id.txt48);
        txt49= (TextView)findViewById(R.id.txt49);
        txt410= (TextView)findViewById(R.id.txt410);
        txt411= (TextView)findViewById(R.id.txt411);
        txt412= (TextView)findViewById(R.id.txt412);
        txt413= (TextView)findViewById(R.id.txt413);
        txt414= (TextView)findViewById(R.id.txt414);
        txt415= (TextView)findViewById(R.id.txt415);
        txt416= (TextView)findViewById(R.id.txt416);
        txt417= (TextView)findViewById(R.id.txt417);
        txt418= (TextView)findViewById(R.id.txt418);
        txt419= (TextView)findViewById(R.id.txt419);
        txt420= (TextView)findViewById(R.id.txt420);
        txt51= (TextView)findViewById(R.id.txt51);
        txt52= (TextView)findViewById(R.id.txt52);
        txt53= (TextView)findViewById(R.id.txt53);
        txt54= (TextView)findViewById(R.id.txt54);
        txt55= (TextView)findViewById(R.id.txt55);
        txt56= (TextView)findViewById(R.id.txt56);
        txt57= (TextView)findViewById(R.id.txt57);
        txt58= (TextView)findViewById(R.id.txt58);
        txt59= (TextView)findViewById(R.id.txt59);
        txt510= (TextView)findViewById(R.id.txt510);

        // Tapping the close image finishes the activity.
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra returns null when the intent has no "gameid" extra. The value is logged
        // and later bound as the procedure's only parameter.
        gameid = getIntent().getStringExtra("gameid");
        Log.e("gamexx id","gamexx id"+gameid);

        // The database is asked off the UI thread; execute() hands the colouring back to it.
        new AsyncTask<Void, Void, Boolean>() {
            // Runs execute on a worker thread. Success means only that a connection was obtained:
            // a closed but non-null con still counts. A game with no called numbers therefore
            // returns true and shows no toast. A SQLException from preparing or running the call
            // returns false.
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    Numbers.this.execute();
                    return con != null;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // Runs on the UI thread once doInBackground is done. The toast appears only for a
            // false result; the red colouring itself is posted separately by execute, not from
            // here.
            @Override
            protected void onPostExecute(Boolean loaded) {
                if (!loaded) {
                    Toast.makeText(Numbers.this, "Could not load the called numbers", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Does network work, so it is called from the AsyncTask worker rather than the UI thread. When
     * no connection can be opened it returns early and leaves con null, which doInBackground reads
     * as failure. Otherwise it reads every row before closing the connection, then hands the
     * values to the UI thread. SQLException from the procedure call propagates to the caller.
     */
    public void execute() throws SQLException {
        con = openConnection(un,pass,db,ip);
        // openConnection returns null when the connection could not be opened
        if (con == null) {
            return;
        }

        // JDBC escape syntax for calling the GamePlayLoad stored procedure with one parameter.
        // That parameter is bound to gameid on the next lines.
        String SQL_GETDETAILS = "{call GamePlayLoad(?)}";
        CallableStatement callableStatement = con.prepareCall(SQL_GETDETAILS);
        callableStatement.setString(1, gameid);
        ResultSet rs = callableStatement.executeQuery();
        // Keeps the ColVal strings in row order. It is final so the Runnable below can still read
        // it after this method has returned.
        final ArrayList<String> colval = new ArrayList<>();
        while (rs.next()) {
            colval.add(rs.getString("ColVal"));
        }
        // The connection is closed only after all rows have been read, because the result set
        // depends on it.
        con.close();

        // The row count is fixed here so the loop below uses the size read from the database.
        final int count = colval.size();
        Log.e("count","count=="+count);

        // View changes must happen on the UI thread, and execute runs on the worker, so the
        // colouring is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each value is compared as a string against "1" to "90". Anything else, such as
                // "0", "91" or "05", matches no branch and is skipped. Duplicates just colour the
                // same view again. Number n maps to row (n-1)/20+1 and column (n-1)%20+1: "37"
                // gives row 2, column 17, and so colours txt217.
                for (int i=0;i<count;i++){
                    check = colval.get(i);

                    // Uses the same red as the status bar set in onCreate. Views that are never
                    // matched keep the colour they have in the layout.
                    if (check.equals("1")) {
                        txt11.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("2")) {
                        txt12.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("3")) {
                        txt13.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("4")) {
                        txt14.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("5")) {
                        txt15.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("6")) {
                        txt16.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("7")) {
                        txt17.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("8")) {
                        txt18.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("9")) {
                        txt19.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("10")) {
                        txt110.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("11")) {
                        txt111.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("12")) {
                        txt112.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("13")) {
                        txt113.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("14")) {
                        txt114.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("15")) {
                        txt115.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("16")) {
                        txt116.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("17")) {
                        txt117.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("18")) {
                        txt118.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("19")) {
                        txt119.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("20")) {
                        txt120.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("21")) {
                        // Row 2 starts here. 21 to 29 go to txt21 through txt29, and 30 goes to
                        // txt210, because (30-1)%20+1 = 10.
                        txt21.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("22")) {
                        txt22.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("23")) {
                        txt23.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("24")) {
                        txt24.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("25")) {
                        txt25.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("26")) {
                        txt26.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("27")) {
                        txt27.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("28")) {
                        txt28.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("29")) {
                        txt29.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("30")) {
                        txt210.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("31")) {
                        txt211.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("32")) {
                        txt212.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("33")) {
                        txt213.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("34")) {
                        txt214.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("35")) {
                        txt215.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("36")) {
                        txt216.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("37")) {
                        txt217.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("38")) {
                        txt218.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("39")) {
                        txt219.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("40")) {
                        txt220.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("41")) {
                        // Row 3 starts here: 41 maps to txt31 and 60 maps to txt320.
                        txt31.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("42")) {
                        txt32.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("43")) {
                        txt33.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("44")) {
                        txt34.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("45")) {
                        txt35.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("46")) {
                        txt36.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("47")) {
                        txt37.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("48")) {
                        txt38.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("49")) {
                        txt39.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("50")) {
                        txt310.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("51")) {
                        txt311.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("52")) {
                        txt312.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("53")) {
                        txt313.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("54")) {
                        txt314.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("55")) {
                        txt315.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("56")) {
                        txt316.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("57")) {
                        txt317.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("58")) {
                        txt318.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("59")) {
                        txt319.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("60")) {
                        txt320.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("61")) {
                        // Row 4 covers 61 to 80, so 61 maps to txt41 and 80 maps to txt420.
                        txt41.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("62")) {
                        txt42.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("63")) {
                        txt43.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("64")) {
                        txt44.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("65")) {
                        txt45.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("66")) {
                        txt46.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("67")) {
                        txt47.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("68")) {
                        txt48.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("69")) {
                        txt49.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("70")) {
                        txt410.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("71")) {
                        txt411.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("72")) {
                        txt412.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("73")) {
                        txt413.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("74")) {
                        txt414.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("75")) {
                        txt415.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("76")) {
                        txt416.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("77")) {
                        txt417.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("78")) {
                        txt418.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("79")) {
                        txt419.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("80")) {
                        txt420.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("81")) {
                        // The fifth row holds only ten views, for 81 to 90. For 90, (90-1)/20+1 =
                        // 5 and (90-1)%20+1 = 10, which gives txt510, the last view that can be
                        // coloured.
                        txt51.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("82")) {
                        txt52.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("83")) {
                        txt53.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("84")) {
                        txt54.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("85")) {
                        txt55.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("86")) {
                        txt56.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("87")) {
                        txt57.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("88")) {
                        txt58.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("89")) {
                        txt59.setTextColor(getResources().getColor(R.color.colorRed));
                    } else if (check.equals("90")) {
                        txt510.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                }
            }
        });
    }

    /**
     * Builds a jTDS SQL Server URL from the four arguments and opens it with DriverManager. Each
     * failure is logged under its own tag and becomes a null return instead of an exception, which
     * is why execute checks for null before using the result.
     */
    @SuppressLint("NewApi")
    public Connection openConnection(String user, String password, String database, String server) {
        // The thread policy applies to the calling thread, here the AsyncTask worker. permitAll
        // allows every operation, network access included, on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        String ConnectionURL;
        try {
            // Loading the jTDS driver class registers it with DriverManager. This must happen
            // before getConnection can resolve a jdbc:jtds URL. A missing class ends in the
            // ClassNotFoundException branch.
            Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
            ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";" + "databaseName=" + database + ";user=" + user + ";password=" + password + ";";
            connection = DriverManager.getConnection(ConnectionURL);
        } catch (SQLException se) {
            Log.e("error here 1 : ", se.getMessage());
        } catch (ClassNotFoundException e) {
            Log.e("error here 2 : ", e.getMessage());
        } catch (Exception e) {
            Log.e("error here 3 : ", e.getMessage());
        }
        return connection;
    }

    /**
     * Returns false without calling the superclass. Every key press is reported as not handled,
     * and the activity's default onKeyDown handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
