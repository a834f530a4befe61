/*
 * Parcels the report so it can travel as an intent extra. The Parcel constructor reads fields back
 * in exactly the order writeToParcel writes them. A new field must be added to both at the same
 * position, or every later field is read from the wrong bytes. Nullable values are parcelled in
 * ways that keep null. The date uses a -1 sentinel, the coordinates use writeValue and the photos
 * use writeParcelable. The nested ImageData parcels its Uri and file name the same way.
 */
package com.velderia.huntfishms.rest.nris;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The sick-deer report as the five CWD screens fill it in, handed from screen to screen as the
 * "reportData" extra. Latitude and longitude stay null until a location is known.
 */
public class CWDReportData implements Parcelable {
    /**
     * Null until the user picks a date; writeToParcel turns null into -1.
     */
    private Date observationDate;
    private String firstName;
    private String lastName;
    private String phone;
    private String email;
    private String selectedSign;
    private String selectedCondition;
    /**
     * The three photo slots are filled independently, and any of them may stay null.
     */
    private ImageData image1;
    private ImageData image2;
    private ImageData image3;
    private String age;
    private String sex;
    private String otherSymptoms;
    private String comments;
    /**
     * Boxed Double rather than double, so "no location yet" can be told apart from a real 0.0
     * coordinate.
     */
    private Double latitude;
    private Double longitude;
    private boolean locationOverride;

    /**
     * Starts with every object field null and locationOverride false.
     */
    public CWDReportData() {
    }

    protected CWDReportData(Parcel in) {
        long date = in.readLong();
        // Reverses the sentinel: -1 becomes null, and any other value becomes a Date at that many
        // milliseconds.
        observationDate = date == -1 ? null : new Date(date);
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        email = in.readString();
        selectedSign = in.readString();
        selectedCondition = in.readString();
        // The ImageData class loader lets the Parcel find the nested class when unparcelling; a
        // null written for an empty slot reads back as null.
        image1 = in.readParcelable(ImageData.class.getClassLoader());
        image2 = in.readParcelable(ImageData.class.getClassLoader());
        image3 = in.readParcelable(ImageData.class.getClassLoader());
        age = in.readString();
        sex = in.readString();
        otherSymptoms = in.readString();
        comments = in.readString();
        // readValue returns the boxed Double, or null exactly where writeValue wrote null.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        // The boolean was written as one byte, and any non-zero byte reads back as true.
        locationOverride = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The date goes first and as a long, with -1 standing for no date.
        dest.writeLong(observationDate == null ? -1 : observationDate.getTime());
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(selectedSign);
        dest.writeString(selectedCondition);
        // The images go after the six string fields and before age, matching the read order in the
        // Parcel constructor.
        dest.writeParcelable(image1, flags);
        dest.writeParcelable(image2, flags);
        dest.writeParcelable(image3, flags);
        dest.writeString(age);
        dest.writeString(sex);
        dest.writeString(otherSymptoms);
        dest.writeString(comments);
        // writeValue records a type tag before the value, which is what lets a null coordinate
        // survive the round trip.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        // Last field written, as 1 for true and 0 for false.
        dest.writeByte((byte) (locationOverride ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the report from an intent extra;
     * without it the extra can't be read back.
     */
    public static final Creator<CWDReportData> CREATOR = new Creator<CWDReportData>() {
        @Override
        public CWDReportData createFromParcel(Parcel in) {
            return new CWDReportData(in);
        }

        @Override
        public CWDReportData[] newArray(int size) {
            return new CWDReportData[size];
        }
    };

    public Date getObservationDate() {
        return observationDate;
    }
    public void setObservationDate(Date observationDate) {
        this.observationDate = observationDate;
    }

    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getSelectedSign() {
        return selectedSign;
    }
    public void setSelectedSign(String selectedSign) {
        this.selectedSign = selectedSign;
    }

    public String getSelectedCondition() {
        return selectedCondition;
    }
    public void setSelectedCondition(String selectedCondition) {
        this.selectedCondition = selectedCondition;
    }

    public ImageData getImage1() {
        return image1;
    }
    public void setImage1(ImageData image1) {
        this.image1 = image1;
    }

    public ImageData getImage2() {
        return image2;
    }
    public void setImage2(ImageData image2) {
        this.image2 = image2;
    }

    public ImageData getImage3() {
        return image3;
    }
    public void setImage3(ImageData image3) {
        this.image3 = image3;
    }

    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOtherSymptoms() {
        return otherSymptoms;
    }
    public void setOtherSymptoms(String otherSymptoms) {
        this.otherSymptoms = otherSymptoms;
    }

    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }

    public Double getLatitude() {
        return latitude;
    }
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean isLocationOverride() {
        return locationOverride;
    }
    public void setLocationOverride(boolean locationOverride) {
        this.locationOverride = locationOverride;
    }

    /**
     * One picked photo: where to read it and the file name it is sent under.
     */
    public static class ImageData implements Parcelable {
        /**
         * The Uri is where the photo is read from, and filename is the name the photo is sent
         * under.
         */
        private Uri uri;
        private String filename;

        public ImageData() {
        }

        /**
         * Reads the Uri then the file name, the same order writeToParcel below uses.
         */
        protected ImageData(Parcel in) {
            uri = in.readParcelable(Uri.class.getClassLoader());
            filename = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Uri is parcelled as a Parcelable so it keeps its own type and may be null.
            dest.writeParcelable(uri, flags);
            dest.writeString(filename);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by CWDReportData's readParcelable calls to rebuild each photo slot.
         */
        public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
            @Override
            public ImageData createFromParcel(Parcel in) {
                return new ImageData(in);
            }

            @Override
            public ImageData[] newArray(int size) {
                return new ImageData[size];
            }
        };

        public Uri getUri() {
            return uri;
        }
        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getFilename() {
            return filename;
        }
        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
