/*
 * Static constants for server addresses and endpoints; the four upload endpoints are built by
 * appending a fixed suffix to container_url, so changing that one value moves all four.
 */
package zalmelin.co.id.simtaru.parameter;

public class conf {
    //container
    public static final String base_url = "http://203.0.113.10:1234/";
    public static final String container_url = "http://203.0.113.10:8080/bs3container/";
    public static final String container_url_berita = "http://203.0.113.10:8080/simtarubtg/";
    public static final String ip ="203.0.113.10";
    /**
     * Concatenating constants is a constant expression, so Java inlines these values into classes
     * that use them, and those classes need recompiling after a change here.
     */
    public static final String upload_image_profile =container_url+"upload.profile";
    public static final String upload_image_permohnan =container_url+"upload.permohonan";
    public static final String upload_lampiran_permohnan =container_url+"upload.ceklist";
    public static final String upload_laporan =container_url+"upload.laporan";
    /**
     * No other constant here is built from this address; the upload endpoints use container_url
     * instead.
     */
    public static final String container_urllocal = "http://192.168.11.196:8084/bs3container/";

    public final static int REQUIEST_ITEM_DETAILS = 150;
    //firebase
    public final static String auth_firebase = "key=YOUR_FIREBASE_SERVER_KEY";
}
