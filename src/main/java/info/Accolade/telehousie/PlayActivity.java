/*
 * Shows one ticket passed in the starting intent: the player name, the date, the ticket number and
 * all 27 cells. It keeps the game id only to hand it to Numbers when that button is clicked.
 */
package info.Accolade.telehousie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class PlayActivity extends AppCompatActivity {

    String gameid;
    TextView txtName, txtDate, txtTicketNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        txtName = (TextView) findViewById(R.id.txtName);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtTicketNo = (TextView) findViewById(R.id.txtTicketNo);

        Intent in = getIntent();
        gameid = in.getStringExtra("gameid");
        txtName.setText(in.getStringExtra("uname"));
        txtDate.setText(in.getStringExtra("date"));
        txtTicketNo.setText("Ticket " + in.getStringExtra("ticketno"));
        // Extra col_XY, like the cell with id col_XY, is column X of the ticket's row Y.
        for (int x = 1; x <= 9; x++) {
            for (int y = 1; y <= 3; y++) {
                // The name is built from single digits, so x=5 and y=1 give col_51. A missing
                // extra sets that cell to empty text.
                int id = getResources().getIdentifier("col_" + x + y, "id", getPackageName());
                ((TextView) findViewById(id)).setText(in.getStringExtra("col_" + x + y));
            }
        }
    }

    public void btnnumbersclick(View view) {
        Intent i = new Intent(PlayActivity.this, Numbers.class);
        i.putExtra("gameid", gameid);
        startActivity(i);
    }
}
