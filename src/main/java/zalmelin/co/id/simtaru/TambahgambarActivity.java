/*
 * Lets the user take a photo with the camera or pick one from the gallery, shows it, saves a JPEG
 * copy under the app's external files directory and queues a multipart upload of that copy. A
 * separate button then posts a record that describes the photo. The fields filepath and nama carry
 * the path and file name from createImageFile and saveImage into uploadMultipart and the
 * tambahgambar task, so the record names the most recently saved image. idbaru comes from the "id"
 * intent extra and prefixes every file name. An image should be chosen before upload is pressed;
 * otherwise the record's image name is still null.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Potopermohonan;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class TambahgambarActivity extends AppCompatActivity {
    /**
     * Absolute path of the current image. createImageFile sets it before the camera is launched,
     * so the camera writes to this path. saveImage then replaces it with the path of the JPEG
     * copy, and uploadMultipart reads it.
     */
    String filepath;
    /**
     * nama is the file name sent as the upload's "id" parameter and as the record's image link.
     * idbaru is the request id taken from the intent extras.
     */
    String nama, idbaru;
    private Button drkamera, drgalier, upload;
    private EditText ket;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * camera results from gallery results.
     */
    int result_kamera = 1, result_galeri = 2, result_upload = 3;
    private Uri fileUri;
    /**
     * Subfolder appended to getExternalFilesDir(null) in saveImage.
     */
    String IMAGE_DIRECTORY = "/simtarru";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahgambar);
        // If there is no "id" extra, idbaru stays null and string concatenation produces file
        // names that start with "null_".
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            idbaru = extra.getString("id");
        }
        drkamera = (Button) findViewById(R.id.uploadgambardrkamera);
        drgalier = (Button) findViewById(R.id.uploadgambardrgaleri);
        upload = (Button) findViewById(R.id.uploadgabarupload);
        ket = (EditText) findViewById(R.id.uplodagambarket);

        drgalier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission requests are asynchronous, so the picker opens at once without
                // waiting for the user's answer.
                ActivityCompat.requestPermissions(TambahgambarActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                ActivityCompat.requestPermissions(TambahgambarActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose a file"), result_galeri);
            }
        });

        drkamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager pm = getApplicationContext().getPackageManager();
                // Without camera hardware the user only sees a toast and no intent is built.
                if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    ActivityCompat.requestPermissions(TambahgambarActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A null result means no installed app can take pictures, and then nothing
                    // happens.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            // createImageFile also sets filepath and nama as side effects. On
                            // IOException photoFile stays null and the camera is not started.
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // FileProvider turns the private file into a content Uri that the
                            // camera app is allowed to write to. The authority string must match a
                            // provider declared in the manifest.
                            Uri photoURI = FileProvider.getUriForFile(TambahgambarActivity.this,
                                    "com.example.android.fileprovider",
                                    photoFile);
                            // With EXTRA_OUTPUT the camera writes the full image into the file and
                            // returns no bitmap in the result. That is why onActivityResult
                            // decodes the image from filepath.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePictureIntent, result_kamera);
                        }
                    }
                } else {
                    Toast.makeText(getApplication(), "Camera not supported", Toast.LENGTH_LONG).show();
                }

            }
        });


        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask instance can run only once, so every click creates a new task.
                new tambahgambar().execute();

            }
        });


    }


    /**
     * Uses idbaru + "_" + current millis + ".jpg" as the prefix for createTempFile, which adds
     * random digits and the ".jpg" suffix. For example, id "12" at 5000 ms gives a file like
     * 12_5000.jpg<digits>.jpg. nama keeps only the prefix, and saveImage later overwrites it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        ActivityCompat.requestPermissions(TambahgambarActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        ActivityCompat.requestPermissions(TambahgambarActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        Calendar cd = Calendar.getInstance();

        String imageFileName = idbaru + "_" + cd.getTimeInMillis() + ".jpg";
        // App-private pictures folder. If it is null, createTempFile falls back to the system temp
        // directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the captured photo can be decoded afterwards
        filepath = image.getAbsolutePath();
        nama = imageFileName;
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery path: loads the full bitmap from the content Uri, displays it, writes a JPEG
        // copy and uploads that copy under the name saveImage stored in nama.
        if (requestCode == result_galeri) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getData() != null) {
                        fileUri = data.getData();
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                            ImageView imageUpload = (ImageView) findViewById(R.id.uploadgambarimage);
                            imageUpload.setImageBitmap(bitmap);
                            filepath = saveImage(bitmap);
                            uploadMultipart(nama);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (requestCode == result_kamera) {

            if (resultCode == RESULT_OK) {
                Log.d("Test", "Berhaisl take poto");
                // Decodes the file the camera wrote. It is null if the capture left the file empty
                // or unreadable, which triggers the toast and early return.
                Bitmap myBitmap = BitmapFactory.decodeFile(filepath);
                if (myBitmap == null) {
                    Toast.makeText(this, "Foto tidak berhasil diambil...cek kembali... ", Toast.LENGTH_LONG).show();
                    return;
                }
                ImageView imageUpload = (ImageView) findViewById(R.id.uploadgambarimage);
                imageUpload.setImageBitmap(myBitmap);
                // Re-encodes the photo into a second file under IMAGE_DIRECTORY. The temp file
                // from createImageFile stays where it is.
                filepath = saveImage(myBitmap);
                uploadMultipart(nama);
            }

        }

    }


    /**
     * Uploads the file at the filepath field, not a parameter; name is sent only as the "id" form
     * field. A fresh UUID identifies each upload to the service. startUpload hands the request off
     * and returns, so the log line below means the upload was queued, not finished.
     * setMaxRetries(2) allows up to two further attempts.
     */
    public void uploadMultipart(final String name) {
        try {
            String uploadId = UUID.randomUUID().toString();


            //Creating a multi part request
            new MultipartUploadRequest(this, uploadId, "http://203.0.113.10:8080/bs3container/upload.permohonan")
                    .addFileToUpload(filepath, "image") //Adding file
                    .addParameter("id", name)
                    .setMaxRetries(2)
                    .startUpload(); //Starting the upload

            Log.i("Berhasil simpan ", " path " + filepath);
        } catch (Exception exc) {
            Log.i("Pesan Error", "" + exc);
            Toast.makeText(this, "Foto tidak berhasil diupload...cek kembali... ", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Compresses the bitmap to JPEG at quality 90 in memory and writes it to <external
     * files>/simtarru/<idbaru>_<millis>.jpg. It asks the media scanner to index the file, stores
     * its name in nama and returns its absolute path. On IOException it returns "" and leaves nama
     * unchanged.
     */
    public String saveImage(Bitmap myBitmap) {
        ActivityCompat.requestPermissions(TambahgambarActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        ActivityCompat.requestPermissions(TambahgambarActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                getExternalFilesDir(null) + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {

            // The result of mkdirs is not checked. If the folder still doesn't exist, the file
            // creation below throws IOException and the method returns "".
            wallpaperDirectory.mkdirs();
        }

        try {
            Calendar cd = Calendar.getInstance();
            File f = new File(wallpaperDirectory, idbaru + "_" + cd.getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            nama = f.getName();
            Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    public Notification getNotification() {
        String id = "";
        // Notification channels exist only from API 26. Below that, the empty id is passed and
        // NotificationCompat ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = createChannel();
        }
        return new NotificationCompat.Builder(this, id)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("snap map fake location")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
    }

    @TargetApi(26)
    @NonNull
    private synchronized String createChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "snap map fake location ";
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel("snap map channel", name, importance);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
        return "snap map channel";
    }


    /**
     * Posts a Potopermohonan record with the request id, the text from ket, the saved image name
     * and status true, using the session token as the Authorization header. It returns the locally
     * built object on success and null on any handled failure; onPostExecute turns that into a
     * toast and, on success, opens DetailITRActivity.
     */
    private class tambahgambar extends AsyncTask<Void, Void, Potopermohonan> {
        SessionManager session = new SessionManager(getApplicationContext());
        /**
         * Shadows the activity's idbaru. It is filled from the extras in doInBackground and passed
         * on in onPostExecute.
         */
        String idbaru;

        protected void onPreExecute() {

        }

        @Override
        protected Potopermohonan doInBackground(Void... params) {
            try {
                Bundle extra = getIntent().getExtras();
                if (extra != null) {
                    idbaru = extra.getString("id");
                }
                // The URL for making the request
                final String url = "http://203.0.113.10:1234/potopermohonan";
                // Create a new RestTemplate instance
                RestTemplate restTemplate = new RestTemplate();

                Potopermohonan gambar = new Potopermohonan();
                gambar.setPermohnanByIdpermohonan(new Permohnan(Integer.valueOf(idbaru)));
                gambar.setKetPhoto(ket.getText().toString());
                gambar.setLinkimage(nama);
                gambar.setStatus(true);

                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                String token = user.get("token");
                requestHeaders.add("Authorization", token);
                HttpEntity<Potopermohonan> requestEntity = new HttpEntity<Potopermohonan>(gambar, requestHeaders);

                // This local response variable hides the task's idbaru only inside the try block.
                ResponseEntity<Potopermohonan> idbaru = restTemplate.postForEntity(url, requestEntity, Potopermohonan.class);
                // The HTTP header
                HttpHeaders headers = idbaru.getHeaders();
                String raw_id = headers.getFirst("id");

                return gambar;


            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : " + e);
                return null;
            } catch (HttpServerErrorException es) {
                return null;
            } catch (HttpClientErrorException ec) {

                // A 401 or 403 clears the session and opens LoginActivity. Other client errors are
                // only logged. Every branch returns null, so the failure toast still appears.
                if (HttpStatus.UNAUTHORIZED == ec.getStatusCode() || HttpStatus.FORBIDDEN == ec.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent a = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(a);
                } else Log.i("Test", "Terjadi eksepsi Client : " + ec);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Potopermohonan result) {
            if (result == null) {
                Toast toast = Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Log.i("Test", "Suskses Simpan : ");
                Toast toast = Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ", Toast.LENGTH_LONG);
                toast.show();
                Intent a = new Intent(getApplicationContext(), DetailITRActivity.class);
                // Here idbaru is the task field, the id read from the extras, because the response
                // variable was scoped to the try block.
                a.putExtra("id", idbaru);
                startActivity(a);
            }
        }

    }
}
