/*
 * Collects up to three photos plus the animal's age and sex, then passes the report object on to
 * ReportCWD5Activity. The report arrives as the "reportData" extra and leaves under the same key.
 * Each photo button starts a gallery pick whose request code is its slot number, 1 to 3.
 * onActivityResult maps that code to the button to preview and the array index to fill. While
 * storage permission is pending, the slot waits in photoNum.
 */
package com.velderia.huntfishms.activity.cwd;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velderia.huntfishms.R;
import com.velderia.huntfishms.activity.BaseActivity;
import com.velderia.huntfishms.rest.nris.CWDReportData;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;

public class ReportCWD4Activity extends BaseActivity {

  /**
   * Request code sent with the permission request and matched again in onRequestPermissionsResult.
   */
  private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 265343654;

  @BindView(R.id.photo1)
  ImageButton photo1;

  @BindView(R.id.photo2)
  ImageButton photo2;

  @BindView(R.id.photo3)
  ImageButton photo3;

  @BindView(R.id.age)
  SegmentedGroup age;

  @BindView(R.id.sex)
  SegmentedGroup sex;

  /**
   * One entry per photo button, indexed by request code minus one; an entry stays null until a
   * pick for it succeeds, and a later pick replaces it.
   */
  private CWDReportData.ImageData files[] = new CWDReportData.ImageData[3];

  private CWDReportData reportData;
  private int photoNum;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set; with the fully transparent bar
    // below, the layout draws under the action bar.
    supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_report_cwd4);
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(0x00, 0xFF, 0xFF, 0xFF)));
    ButterKnife.bind(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    reportData = getIntent().getParcelableExtra("reportData");
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @OnClick(R.id.next)
  public void clickedNext() {
    // getCheckedRadioButtonId gives -1 when nothing in the group is checked, so both choices are
    // required.
    if (age.getCheckedRadioButtonId() == -1) {
      Toast.makeText(this, "Please select Age", Toast.LENGTH_SHORT).show();
      return;
    }
    if (sex.getCheckedRadioButtonId() == -1) {
      Toast.makeText(this, "Please select Sex", Toast.LENGTH_SHORT).show();
      return;
    }

    Intent intent = new Intent(this, ReportCWD5Activity.class);
    // Slots never picked are passed on as null.
    reportData.setImage1(files[0]);
    reportData.setImage2(files[1]);
    reportData.setImage3(files[2]);
    // Any checked id other than fawn counts as Adult, and any other than male as Female.
    reportData.setAge(age.getCheckedRadioButtonId() == R.id.fawn ? "Fawn" : "Adult");
    reportData.setSex(sex.getCheckedRadioButtonId() == R.id.male ? "Male" : "Female");
    intent.putExtra("reportData", reportData);
    startActivity(intent);
  }

  @OnClick(R.id.photo1)
  public void clickedPhoto1() {
    pickPhoto(1);
  }

  @OnClick(R.id.photo2)
  public void clickedPhoto2() {
    pickPhoto(2);
  }

  @OnClick(R.id.photo3)
  public void clickedPhoto3() {
    pickPhoto(3);
  }

  private void pickPhoto(int photoNum) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
        PackageManager.PERMISSION_GRANTED) {
      // Keeps the slot across the asynchronous permission dialog, so the grant callback can reuse
      // it.
      this.photoNum = photoNum;
      requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE },
          MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    } else {
      pickPhotoInternal(photoNum);
    }
  }

  // -1 picks the photo slot remembered before the permission request
  private void pickPhotoInternal(int photoNum) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(intent, "Select Picture"),
        photoNum == -1 ? this.photoNum : photoNum);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
      // A denial or an empty result does nothing; the user has to tap the photo again.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        pickPhotoInternal(-1);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

    ImageButton selectedView = null;
    // Only codes 1 to 3 belong to this screen; any other code leaves buttons and slots untouched.
    switch (requestCode) {
      case 1:
        selectedView = photo1;
        break;
      case 2:
        selectedView = photo2;
        break;
      case 3:
        selectedView = photo3;
        break;
      default:
        return;
    }
    // A cancelled pick or a result without data keeps the slot's earlier photo, if any.
    if (resultCode == RESULT_OK) {
      if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
        Uri selectedImage = imageReturnedIntent.getData();
        try {
          // The bitmap is only a preview; the slot stores the Uri. If decoding throws, neither the
          // preview nor the slot changes.
          Bitmap bmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
          selectedView.setImageBitmap(bmap);
          CWDReportData.ImageData imageData = new CWDReportData.ImageData();
          imageData.setUri(selectedImage);
          // Example: a pick for photo 2 is stored at files[1] named image2.jpg.
          imageData.setFilename("image" + requestCode + ".jpg");
          files[requestCode - 1] = imageData;
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
