/*
 * Lets a user pick a profile photo from the gallery or take one with the camera, shows it, saves
 * it as a JPEG in the app's external files folder and queues a multipart upload of that file. Both
 * buttons launch another activity, and onActivityResult tells the two answers apart by request
 * code. The camera branch needs createImageFile to run first, because it is the only place that
 * sets filepath and nama before the capture. saveImage then sets filepath to the saved JPEG, and
 * uploadMultipart sends whatever filepath holds. The upload button only returns result code 2 to
 * the caller and closes the screen.
 */
package zalmelin.co.id.simtaru;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class UploadProfileActivity extends AppCompatActivity{

    private Button drkamera,drgalier,upload;
    private EditText ket;
    /**
     * Content URI of the last gallery pick; it is read only inside the gallery branch of
     * onActivityResult.
     */
    private Uri fileUri;
    String email;
    /**
     * Absolute path shared across calls: createImageFile sets it to the camera target, saveImage
     * replaces it with the saved JPEG, and uploadMultipart sends the file found here.
     */
    String filepath;
    String IMAGE_DIRECTORY="/simtarru";
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares requestCode with
     * them (camera 1, gallery 2).
     */
    int result_kamera=1,result_galeri=2,result_upload=3;

    /**
     * Set by createImageFile and again by saveImage, then passed to uploadMultipart.
     */
    String nama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_profile);
        // With no extras, email stays null, so the file names built below start with the text
        // "null".
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            email = extras.getString("email");
        }

        drkamera = (Button)findViewById(R.id.uploadprofiledrkamera);
        drgalier = (Button)findViewById(R.id.uploadprofiledrgaleri);
        upload = (Button)findViewById(R.id.uploadprofileupload);
        ket = (EditText) findViewById(R.id.uploadprofilket);

        //Proses Galeri
        drgalier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These permission requests only show the system prompt and return at once; the
                // picker below starts whatever the user answers.
                ActivityCompat.requestPermissions(UploadProfileActivity.this, new String[]{WRITE_EXTERNAL_STORAGE},1);
                ActivityCompat.requestPermissions(UploadProfileActivity.this, new String[]{READ_EXTERNAL_STORAGE},1);
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getIntent.setType("image/*");

                getIntent.setAction(Intent.ACTION_GET_CONTENT);

                // Wrapping in a chooser lets the user pick which app supplies the image; the
                // answer arrives in onActivityResult under result_galeri.
                Intent chooserIntent = Intent.createChooser(getIntent, "Choose a file");
                startActivityForResult(chooserIntent, result_galeri);

            }
        });
        // Proses Kamera
        drkamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getApplicationContext().getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA))
                {
                    ActivityCompat.requestPermissions(UploadProfileActivity.this, new String[]{CAMERA},1);
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // resolveActivity returns null when no app can handle the capture intent, and
                    // then the button does nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) !=null)
                    {
                        File photofile = null;
                        try
                        {
                            // If file creation throws, the exception is swallowed, photofile stays
                            // null and the camera is not launched.
                            photofile = createImageFile();
                        }
                        catch (IOException ex)
                        {

                        }
                        if (photofile !=null)
                        {
                            // The authority must match a FileProvider declared for this app,
                            // otherwise getUriForFile throws IllegalArgumentException.
                            Uri photouri = FileProvider.getUriForFile(UploadProfileActivity.this,"com.example.android.fileprovider",photofile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                            startActivityForResult(takePictureIntent,result_kamera);
                        }
                    }
                }
                else
                {
                    Toast.makeText(UploadProfileActivity.this.getApplication(),"Camera not supported", Toast.LENGTH_LONG).show();
                }
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Hands result code 2 with an empty intent back to the caller and closes the
                // screen; this button starts no upload itself.
                setResult(2,intent);
                finish();
            }
        });

    }

    /**
     * Builds a unique camera target in the app's external Pictures folder and records its path in
     * filepath for the camera branch of onActivityResult.
     */
    private File createImageFile() throws IOException {
        ActivityCompat.requestPermissions(UploadProfileActivity.this, new String[]{WRITE_EXTERNAL_STORAGE},1);
        ActivityCompat.requestPermissions(UploadProfileActivity.this, new String[]{READ_EXTERNAL_STORAGE},1);
        Calendar mCalender = Calendar.getInstance();
        String imageFileName = email + "_"+ mCalender.getTimeInMillis();
        imageFileName+=".jpg";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts random digits between prefix and suffix, so for email "a" and time
        // 1000 the file is named like "a_1000.jpg<digits>.jpg", while nama keeps "a_1000.jpg".
        File image = File.createTempFile(imageFileName,".jpg",storageDir);
        filepath = image.getAbsolutePath();
        nama=imageFileName;
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==result_galeri) {

            // A cancelled pick or one that returns no URI is ignored and nothing is uploaded.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                fileUri = data.getData();
                try {


                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                    ImageView pic = (ImageView) findViewById(R.id.uploadprofileimage);
                    pic.setImageBitmap(bitmap);

                    // Re-encoding the picked image through saveImage means the upload always sends
                    // a JPEG at a path this app owns, not the content URI.
                    filepath = saveImage(bitmap);
                    uploadMultipart(nama);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        if (requestCode==result_kamera)
        {
            if (resultCode == RESULT_OK)
            {
                Log.d("Test","Berhaisl take poto");
                // The camera wrote the full image to the EXTRA_OUTPUT file, so the data intent is
                // not read; the path comes from createImageFile in this same instance.
                Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                if (bitmap == null) {
                    Toast.makeText(this, "Foto tidak berhasil diambil...cek kembali... ", Toast.LENGTH_LONG).show();
                    return;
                }
                ImageView pic = (ImageView) findViewById(R.id.uploadprofileimage);
                pic.setImageBitmap(bitmap);
                filepath = saveImage(bitmap);
                uploadMultipart(nama);
            }
        }

    }

    /**
     * Queues the upload of the file at filepath; the nama argument is not read here.
     */
    public void uploadMultipart(String nama) {
        try {
            String uploadId = UUID.randomUUID().toString();

            // Sends the file under the form field "image" with an "id" parameter of email plus
            // ".jpg", retrying up to twice, under a fresh random upload id.
            new MultipartUploadRequest(this, uploadId, "http://203.0.113.10:8080/bs3container/upload.profile")
                    .addFileToUpload(filepath, "image")
                    .addParameter("id",  email+".jpg")
                    .setMaxRetries(2)
                    .startUpload();
            // startUpload only queues the request, so this log means the upload was queued, not
            // finished.
            Log.i("Berhasil simpan ", " path "+ filepath);

        }
        catch (Exception exc) {
            Log.i("Pesan Error", "" + exc);
            Toast.makeText(this, "Foto tidak berhasil diupload...cek kembali... ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90 into memory, writes it to <external files
     * dir>/simtarru/<email>.jpg and returns that absolute path.
     */
    public String saveImage(Bitmap myBitmap)
    {
        ActivityCompat.requestPermissions(UploadProfileActivity.this, new String[]{WRITE_EXTERNAL_STORAGE},1);
        ActivityCompat.requestPermissions(UploadProfileActivity.this, new String[]{READ_EXTERNAL_STORAGE},1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG,90,bytes);

        File wallpaperDirectory = new File(
                getExternalFilesDir(null)+IMAGE_DIRECTORY);
        if (!wallpaperDirectory.exists())
        {
            wallpaperDirectory.mkdirs();
        }
        try
        {
            File f = new File(wallpaperDirectory,email+".jpg");
            // createNewFile just returns false when the file exists and FileOutputStream truncates
            // it, so each email keeps one photo that every save overwrites.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());

            MediaScannerConnection.scanFile(UploadProfileActivity.this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"},null);
            fo.close();
            nama = (email+".jpg");
            Log.d("TAG","File Saved::---&gt;" +f.getAbsolutePath());

            return f.getAbsolutePath();

        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }

        // Reached only after an IOException; callers then store "" in filepath.
        return "";
    }

}
