/*
 * Lets the user attach a picked document or a camera photo to an application identified by the
 * "id" intent extra, uploads it as multipart, and separately posts a text description for that
 * application. The gallery button opens a document chooser. Its result is resolved to a local path
 * and sent by uploadMultipart. The camera button has the camera app write into a file from
 * createImageFile, which onActivityResult decodes, re-saves through saveImage and sends by
 * uploadMultipartimage. The fields filepath and nama carry the current file's path and server-side
 * name between these steps, so each flow overwrites what the other left. The upload button runs
 * tambahgambar, which posts the description with the session token and opens the detail screen on
 * success.
 */
package zalmelin.co.id.simtaru;

import zalmelin.co.id.simtaru.entiti.Permohnan;
import zalmelin.co.id.simtaru.entiti.Permohonanhasilgambar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class TambahPenjelasanActivity extends AppCompatActivity {
   private Button drkamera,drgalier,upload;
    private EditText ket;
    /**
     * Request codes that tell onActivityResult which started activity returned; the gallery and
     * camera values must differ for the branches there to be told apart.
     */
    int result_kamera=1;
    int result_galeri=2;
    int result_upload=3;
    /**
     * Content URI of the last gallery pick; uploadMultipart reads it again to derive the
     * extension, so it must be set before that call.
     */
    private Uri fileUri;
    /**
     * Absolute path of the file to upload. It is set by createImageFile, the gallery branch and
     * saveImage, and both upload methods send the file found at this path.
     */
    String filepath;
    /**
     * Subfolder under the app's external files directory where saveImage writes the re-encoded
     * photo.
     */
    String IMAGE_DIRECTORY="/imagekeputusan";
    /**
     * Server-side name of the current upload; createImageFile, saveImage and uploadMultipart each
     * overwrite it.
     */
    String nama;
    /**
     * Application id from the launching intent's "id" extra; it prefixes each generated file name.
     */
    String idbaru;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_penjelasan);
        // Without extras idbaru stays null, and string concatenation then makes generated names
        // start with "null_".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idbaru=extras.getString("id");
        }
        drkamera=(Button)findViewById(R.id.uploadlampirandrkamera);
        drgalier=(Button)findViewById(R.id.uploadlampirandrgaleri);
        upload=(Button)findViewById(R.id.uploadlampiranupload);
        ket=(EditText)findViewById(R.id.uplodlamirandeskripsi);
        drgalier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both requests share request code 1, and the chooser below is started without
                // waiting for their outcome.
                ActivityCompat.requestPermissions(TambahPenjelasanActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                ActivityCompat.requestPermissions(TambahPenjelasanActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                // Accepted types are Word, PowerPoint and Excel in both old and new formats, plus
                // plain text, PDF, ZIP and any image.
                String[] mimeTypes =
                        {"application/msword","application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                                "application/vnd.ms-powerpoint","application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                                "application/vnd.ms-excel","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                                "text/plain",
                                "application/pdf",
                                "application/zip",
                                "image/*",};

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // EXTRA_MIME_TYPES only exists from API 19, so older versions get one
                // bar-separated type string: for {"a","b"} the builder holds "a|b|" and substring
                // drops the last bar to give "a|b".
                if (Build.VERSION.SDK_INT < 19) {
                    StringBuilder mimeTypesStr = new StringBuilder();
                    for(String mimeType : mimeTypes){
                        mimeTypesStr.append(mimeType).append("|");
                    }
                    intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                } else {
                    intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                }
                // The picked document comes back to onActivityResult under result_galeri.
                startActivityForResult(Intent.createChooser(intent,"ChooseFile"),result_galeri);

            }
        });
        drkamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices without a camera get a toast instead of a capture intent.
                if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    ActivityCompat.requestPermissions(TambahPenjelasanActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // resolveActivity is null when no installed app can take a picture, and then
                    // the tap does nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            // createImageFile also sets filepath and nama, and onActivityResult
                            // relies on both after the camera returns. If it throws, photoFile
                            // stays null and no capture starts.
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The camera app receives a content URI from FileProvider rather than
                            // a raw file path; getUriForFile throws unless the authority matches a
                            // provider declared for this app.
                            Uri photoURI = FileProvider.getUriForFile(TambahPenjelasanActivity.this,
                                    "com.example.android.fileprovider",
                                    photoFile);
                            // EXTRA_OUTPUT makes the camera write the full image into photoFile
                            // instead of returning a thumbnail, which is why the result branch
                            // decodes filepath and ignores the returned data.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePictureIntent, result_kamera);
                        }
                    }}
                else {
                    Toast.makeText(getApplication(), "Camera not supported", Toast.LENGTH_LONG).show();
                }
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Each tap starts a new task, so repeated taps post the description again.
            new tambahgambar().execute();
            }
        });
    }



    /**
     * Creates the empty target file for the camera in the app's external pictures directory.
     * createTempFile inserts generated characters between prefix and suffix to keep names unique,
     * and filepath records the path it actually produced.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        Calendar cal = Calendar.getInstance();
        String imageFileName = idbaru+"_"+cal.getTimeInMillis()+".jpg";
        File image = File.createTempFile(imageFileName,".jpg",getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        filepath=image.getAbsolutePath();
        nama=imageFileName;
        return image;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery branch. It does nothing on cancel or when the result carries no URI.
        if (requestCode == result_galeri && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    fileUri = data.getData();
                    File file = null;
                    FilePathHelper myHelper = new FilePathHelper();
                    String selectedfledata = "";
                    // Path resolution is delegated to FilePathHelper. On API 19 and later
                    // getPathnew is tried first, and getFilePathFromURI is used when it returns
                    // null. Older versions use getPath.
                    if (android.os.Build.VERSION.SDK_INT >= 19) {
                        if (myHelper.getPathnew(fileUri, this) != null) {
                            selectedfledata = myHelper.getPathnew(fileUri, this);
                        } else {
                            selectedfledata = myHelper.getFilePathFromURI(fileUri, this);
                        }
                    } else {
                        selectedfledata = myHelper.getPath(fileUri, this);
                    }
                    // get the real path of selected path from Uri
                    file = new File(selectedfledata);
                    TextView path = (TextView) findViewById(R.id.uploadlampirandirektori);
                    // filepath must be set before uploadMultipart, which reads this field for the
                    // file to send.
                    filepath = file.getAbsolutePath();
                    // The label shows the provider's display name, which can differ from the name
                    // in the resolved path.
                    path.setText(getFileName(fileUri));
                    uploadMultipart(filepath);
                }
            }
        }
        // Camera branch. The photo is already in the file made by createImageFile, so it is
        // decoded from filepath; a null bitmap means nothing readable was written there.
        if (requestCode == result_kamera && resultCode == RESULT_OK) {
            Bitmap imageBitmap=BitmapFactory.decodeFile(filepath);
            if (imageBitmap == null) {
                Toast.makeText(this, "Foto tidak berhasil diambil...cek kembali... ", Toast.LENGTH_LONG).show();
                return;
            }
            ((ImageView)findViewById(R.id.uploadlampiranimage)).setImageBitmap(imageBitmap);
            // The bitmap is re-encoded into a second file, and filepath and nama switch to that
            // file before the upload.
            filepath=saveImage(imageBitmap);
            uploadMultipartimage(nama);
        }
    }
    /**
     * Compresses the bitmap to JPEG at quality 90 in memory and writes it to
     * imagekeputusan/<id>_<millis>.jpg under the external files directory. It then asks the media
     * scanner to index the file, sets nama to the new name and returns the absolute path. An
     * IOException prints its trace and yields an empty string.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                getExternalFilesDir(null) + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {

            // The result of mkdirs is not checked; if the folder is still missing, createNewFile
            // below throws IOException into the catch.
            wallpaperDirectory.mkdirs();
        }

        try {
            Calendar cal = Calendar.getInstance();

            File f = new File(wallpaperDirectory, idbaru+"_"+cal.getTimeInMillis()+".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            nama=f.getName();
            Log.d("TAG", "File Saved::---&gt;" + f.getAbsolutePath());


            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }
    /**
     * Uploads the gallery file at filepath with a server-side id built from idbaru, the current
     * time and the extension of the picked file's display name, and stores that id in nama. For id
     * "12" and display name "laporan.pdf", the split gives ["laporan","pdf"], so the id is
     * "12_<millis>.pdf". A name without a dot yields the whole name as the extension.
     */
    public void uploadMultipart(String file) {
        try {
            // A fresh UUID identifies this upload to the upload service.
            String uploadId = UUID.randomUUID().toString();
            String path[] =getFileName(fileUri).split("[.]");
            String ext=path[path.length-1];
            String idgambar="";
            Calendar cal = Calendar.getInstance();
            idgambar=idbaru+"_"+cal.getTimeInMillis()+"."+ext;
            nama=idgambar;
            // The request carries the file under the field "image" plus the generated id and the
            // application id, and is allowed two retries. Any exception while building or starting
            // it ends in the failure toast.
            new MultipartUploadRequest(this, uploadId, "http://203.0.113.10:8080/bs3container/upload.ceklist")
                    .addFileToUpload(filepath, "image") //Adding file
                    .addParameter("id", idgambar)
                    .addParameter("idpermohonan",idbaru)
                    .setMaxRetries(2)
                    .startUpload();
            Log.i("Berhasil simpan ", " path "+filepath);
        } catch (Exception exc) {
            Log.i("Pesan Error", "" + exc);
            Toast.makeText(this, "Berkas tidak berhasil diupload...cek kembali... ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Uploads the re-encoded camera photo at filepath, using the given name as the server-side id;
     * unlike uploadMultipart it sends no idpermohonan parameter.
     */
    public void uploadMultipartimage(String file) {
        try {
            String uploadId = UUID.randomUUID().toString();
            //Creating a multi part request
            new MultipartUploadRequest(this, uploadId, "http://203.0.113.10:8080/bs3container/upload.ceklist")
                    .addFileToUpload(filepath, "image") //Adding file
                    .addParameter("id", file)
                    .setMaxRetries(2)
                    .startUpload();
            Log.i("Berhasil simpan ", " path "+filepath);
        } catch (Exception exc) {
            Log.i("Pesan Error", "" + exc);
            Toast.makeText(this, "Berkas tidak berhasil diupload...cek kembali... ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns the provider's DISPLAY_NAME for a content URI. For other schemes, or when the query
     * gives no row, it falls back to the last path segment: "/storage/dok/foto.jpg" gives
     * "foto.jpg", and a path without '/' is returned whole.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The finally block closes the cursor even if reading the column throws.
                if (cursor != null) cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
    /**
     * Posts the typed description as a Permohonanhasilgambar linked to the application, with the
     * session token as the Authorization header. It returns the locally built object on success
     * and null on any caught connection or HTTP error, which onPostExecute turns into a toast.
     */
    private class tambahgambar extends AsyncTask<Void, Void, Permohonanhasilgambar> {
      /**
       * Shadows the activity's idbaru. It is filled from the same intent extra in doInBackground
       * and passed on to the detail screen.
       */
      String idbaru;
        SessionManager session = new SessionManager(getApplicationContext());
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Permohonanhasilgambar doInBackground(Void... params) {
            try {
                Bundle data = getIntent().getExtras();
                if (data != null) {
                    idbaru = data.getString("id");
                }
                RestTemplate restTemplate=new RestTemplate();
                Permohonanhasilgambar permohonanhasilgambar=new Permohonanhasilgambar();

                // idbaru must be a decimal integer string here, because Integer.valueOf parses it
                // to identify the linked application.
                Permohnan permohnan=new Permohnan(Integer.valueOf(idbaru));
                permohonanhasilgambar.setPermohnanByIdpermohonan(permohnan);
                permohonanhasilgambar.setKetPhoto(ket.getText().toString());
                permohonanhasilgambar.setStatus((short) 1);
                HttpHeaders requestHeaders = new HttpHeaders();
                HashMap<String, String> user = session.getUserDetails();
                String name = user.get("token");
                requestHeaders.add("Authorization",name);
                HttpEntity<Permohonanhasilgambar> requestEntity=new HttpEntity<Permohonanhasilgambar>(permohonanhasilgambar,requestHeaders);
                String url="http://203.0.113.10:1234/hasilpermohonan";
                // The response body is not used; success means postForEntity returned without
                // throwing.
                ResponseEntity<Permohonanhasilgambar> response = restTemplate.postForEntity(url,requestEntity,Permohonanhasilgambar.class);
                HttpHeaders responseHeaders = response.getHeaders();
                String id = responseHeaders.getFirst("id");
                return permohonanhasilgambar;
            } catch (ResourceAccessException e) {
                Log.i("Test", "Terjadi eksepsi : "+e);
                return null;
            }
            catch (HttpServerErrorException e) {
                return null;
            }
            catch (HttpClientErrorException e) {
                // A 401 or 403 means the token was rejected, so the session is cleared and the
                // login screen opened; other client errors are only logged.
                if (HttpStatus.UNAUTHORIZED== e.getStatusCode() || HttpStatus.FORBIDDEN==e.getStatusCode()) {
                    session = new SessionManager(getApplicationContext());
                    session.logoutUser();
                    Intent toMain = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(toMain);
                }
                else {  Log.i("Test", "Terjadi eksepsi Client : "+e); }
                return null;
            }
        }
        @Override
        protected void onPostExecute(Permohonanhasilgambar penjelasan) {
            // On success the detail screen opens for the same application id.
            if (penjelasan==null){
                Toast.makeText(getApplicationContext(), "Data tidak berhasil disimpan...cek kembali... ",Toast.LENGTH_LONG).show();
            }else{
                Log.i("Test","Suskses Simpan : ");
                Toast.makeText(getApplicationContext(), "Data Berhasil Berhasil Dikirim ",Toast.LENGTH_LONG).show();
                Intent toMain = new Intent(getApplicationContext(), DetailITRActivity.class);
                toMain.putExtra("id",idbaru);
                startActivity(toMain);
            }
        }
    }
}
