package info.Accolade.telehousie;

public class Constants {

    // The game server's address: the web service on port 8080 and the database on 1433.
    public static final String ip = "127.0.0.1";
    /**
     * Every URL is built from ip, so changing ip moves all three.
     */
    public static final String url_login = "http://" + ip + ":8080/login";
    public static final String url_getcode = "http://" + ip + ":8080/getcode";
    public static final String url_getplayertickets = "http://" + ip + ":8080/getplayertickets";
}
