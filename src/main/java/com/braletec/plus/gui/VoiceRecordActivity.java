/*
 * Records a voice sample from the microphone and shows it in a dialog where the user can review
 * it, confirm it or cancel it. The sample is 16 kHz mono 16-bit PCM, and it must last a minimum
 * number of seconds. A background thread streams raw PCM into a MediaStore entry under Documents.
 * When recording stops, the raw data is wrapped in a 44-byte WAV header and written as a new Music
 * entry, which is then looked up by display name and loaded into a MediaPlayer for playback.
 * showRecordDialog must run first, because it builds the views and the player. The static file
 * names, the volatile recording flag and the recorded and discard flags tie the steps together:
 * they decide whether stopRecording converts the raw data or throws it away.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.Random;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.UpiUtils;

/**
 * Abstract base activity. Subclasses call showRecordDialog with the context that receives the
 * result, and that context is later passed to VoiceRequestTask.
 */
public abstract class VoiceRecordActivity extends BaseActivity {

    /**
     * Whole seconds counted by the record timer. finishRecording and the stop listener compare it
     * with maxSeconds to decide whether the take is long enough.
     */
    public int elapsedSeconds;
    /**
     * Used for the AudioRecord, the minimum buffer size and the WAV header, so all three agree on
     * 16000 samples per second.
     */
    public final int sampleRate = 16000;
    /**
     * Set to true only by finishRecording when the take reached maxSeconds. stopRecording converts
     * raw data to WAV only while this is true and discard is false.
     */
    public boolean recorded;
    /**
     * Reset to false each time the dialog is built. The cancel button sets it to true so that
     * stopRecording skips the conversion.
     */
    public boolean discard;
    /**
     * Written on the UI thread and read in the loop on recordThread. It is volatile so the loop
     * sees the change to false and exits.
     */
    public volatile boolean recording = false;
    /**
     * Required length in seconds, chosen in showRecordDialog. It also sets the record timer length
     * and the record progress bar maximum.
     */
    public int maxSeconds = 0;
    public ImageView startButton, stopButton, playButton, pauseButton;
    /**
     * Runs writeAudioToFile. stopRecording joins it before it stops and releases audioRecord.
     */
    public Thread recordThread = null;
    public AudioRecord audioRecord = null;
    public ProgressBar recordProgress, playbackProgress;
    public CountDownTimer recordTimer, playbackTimer;
    /**
     * True from the first record timer tick until onFinish. The cancel button cancels recordTimer
     * only while it is true.
     */
    public boolean timerActive = false;
    public TextView titleView, maxTime, recordDuration, messageAlert, messageNote, digitMessageContent, digitTxnString;
    public Button cancelButton;
    public Button confirmButton;
    public Button rerecordButton;
    public View voiceicons;
    /**
     * Both names are static, so every instance shares them. startRecording replaces them with
     * timestamp-based names, and every MediaStore lookup by display name depends on them.
     */
    public static String recordTempFile = "record_temp.raw";
    public static String recordFinalFile = "record.wav";
    /**
     * Minimum AudioRecord buffer size. It also sets the chunk size for reading PCM and for copying
     * the temp file, so it must be positive before either runs.
     */
    public int bufferSize = 0;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    /**
     * A new player is created each time the dialog is built. Confirm, cancel and re-record release
     * it.
     */
    public MediaPlayer player;
    public ConstraintLayout recordProgressLayout, playProgressLayout;

    public static boolean getTimerActive(VoiceRecordActivity view) {
        return view.timerActive;
    }

    public static void setTimerActive(VoiceRecordActivity view, boolean timerActive) {
        view.timerActive = timerActive;
    }

    public static void setRecorded(VoiceRecordActivity view, boolean recorded) {
        view.recorded = recorded;
    }

    public static void setDiscard(VoiceRecordActivity view, boolean discard) {
        view.discard = discard;
    }

    /**
     * Forwards to the instance method. The anonymous listeners and the recording thread call these
     * static wrappers.
     */
    public static void invokeStartPlaybackTimer(VoiceRecordActivity view) {
        view.startPlaybackTimer();
    }

    public static void invokeStartRecordTimer(VoiceRecordActivity view) {
        view.startRecordTimer();
    }

    public static void invokeFinishRecording(VoiceRecordActivity view) {
        view.finishRecording();
    }

    public static void invokeWriteAudioToFile(VoiceRecordActivity view) {
        view.writeAudioToFile();
    }

    /**
     * Does nothing when the path is missing and ignores the result of delete. For a folder path,
     * Java removes the folder only if it is empty.
     */
    public static void deleteIfExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Builds the WAV path in an AudioRecord folder under the public Music directory, creating the
     * folders if needed. A failure is only logged. If startRecording ran when currentTimeMillis
     * was 12345, the result ends in AudioRecord/12345.wav.
     */
    public static String getRecordedFilePath() {
        File destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + File.separator + "CUBmBank/");
        File dir = new File(destinationPath, "AudioRecord");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }
        return dir.getAbsolutePath() + "/" + recordFinalFile;
    }

    /**
     * Same AudioRecord folder under Music as getRecordedFilePath, but this method creates nothing
     * and returns the folder without a file name.
     */
    public static String musicPath() {
        File destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + File.separator + "CUBmBank/");
        File dir = new File(destinationPath, "AudioRecord");
        return dir.getAbsolutePath();
    }

    /**
     * Writes the 44-byte RIFF/WAVE PCM header. Multi-byte fields are little-endian and cut to
     * their low 32 bits. Block align and bits per sample assume 16-bit samples whatever channels
     * is. For 16000 Hz mono, byteRate 32000 (0x7D00) is written as the bytes 0x00, 0x7D, 0x00,
     * 0x00.
     */
    public final void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen,
                                     long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {

        byte[] header = new byte[44];

        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // RIFF chunk size. The caller passes the audio length plus 36, which is the rest of the
        // header after this field.
        header[4] = (byte) (totalDataLen & 0xff);//file size - 8 in 4 bytes
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';//wav
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';//format
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; //chunk size of 16
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; // format = PCM uncompressed
        header[21] = 0;
        header[22] = (byte) channels; //number of channels
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff);//sample rate
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        header[28] = (byte) (byteRate & 0xff);//average byterate  = samplerate*channels*bytepersample
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // Bytes per sample frame. For mono this is 1 * 16 / 8 = 2.
        header[32] = (byte) (channels * 16 / 8); //block align = channels*byte per sample
        header[33] = 0;
        header[34] = 16; //bits per sample
        header[35] = 0;
        header[36] = 'd'; // data string
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Length of the PCM payload that follows the header, in bytes.
        header[40] = (byte) (totalAudioLen & 0xff); //data size
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }


    /**
     * Finds the raw temp entry by display name in the MediaStore Files collection under the
     * Documents AudioRecord path. It inserts a new audio/wav entry named recordFinalFile into the
     * Music collection, writes the header, then copies the raw bytes in bufferSize chunks. Any
     * failure on the way is logged, and both streams are closed.
     */
    public final void copyTempFileToRecord(String src, String dst) {
        long longSampleRate = sampleRate;
        long channels = 1;
        // 16 bits times 16000 samples times 1 channel, divided by 8, gives 32000 bytes per second.
        long byteRate = 16 * sampleRate * channels / 8;

        byte[] data = new byte[bufferSize];
        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {
            Uri musicCollection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
            String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ? ";
            String[] selectionArgs = new String[]{Environment.DIRECTORY_DOCUMENTS + File.separator + "CUBmBank/" + "AudioRecord/"};
            // The LIKE pattern has no wildcard, so it matches that relative path exactly. If no
            // row has the temp name, fin stays null. The size call below then throws, and the
            // outer catch logs the exception.
            Cursor cursor = getContentResolver().query(musicCollection, null, selection, selectionArgs, null);
            if (cursor.getCount() != 0) {
                Uri filePathUri = null;
                while (cursor.moveToNext()) {
                    String name = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                    // Display names must match exactly. Because startRecording gives each take a
                    // timestamp name, a raw file from an earlier take is not picked up.
                    if (name.equals(VoiceRecordActivity.recordTempFile)) {
                        long id = cursor.getLong(
                                cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        filePathUri = ContentUris.withAppendedId(musicCollection, id);
                        break;
                    }
                }
                if (filePathUri != null) {
                    // The cast to FileInputStream is what allows getChannel to measure the raw
                    // data. Any other stream type would throw a ClassCastException, which the
                    // outer catch logs.
                    fin = (FileInputStream) getContentResolver().openInputStream(filePathUri);
                }
            }
            cursor.close();

            // Puts the WAV in the Music AudioRecord folder, the same place the playback lookups
            // search.
            ContentValues cv = new ContentValues();
            // Use the following lines to save to the Music directory
            cv.put(MediaStore.Audio.Media.DISPLAY_NAME, VoiceRecordActivity.recordFinalFile);
            cv.put(MediaStore.Audio.Media.MIME_TYPE, "audio/wav");
            cv.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator + "CUBmBank/" + "AudioRecord");

            //Using MediaStore.Audio.Media inserts file directly to Music directory
            Uri bUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), cv);

            try {
                fout = (FileOutputStream) getContentResolver().openOutputStream(bUri);
            } catch (Exception e) {
                AppLog.logError(e);
            }

            // The data size is the whole raw file, since it holds only PCM. For example, 10
            // seconds at 32000 bytes per second is 320000 bytes, which gives a RIFF size of
            // 320036.
            long totalAudioLen = fin.getChannel().size();
            long totalDataLen = totalAudioLen + 36;
            if (AppConstants2.debugLogging) {
                String.valueOf(totalDataLen);
            }

            WriteWaveFileHeader(fout, totalAudioLen, totalDataLen,
                    longSampleRate, 1, byteRate);

            int count;
            while ((count = fin.read(data)) != -1) {
                fout.write(data, 0, count);
            }
        } catch (Exception e) {
            AppLog.logError(e);
        } finally {
            closeQuietly(fin);
            closeQuietly(fout);
        }

    }

    /**
     * Ignores null. A failing close is logged rather than thrown, so closing fin and then fout
     * always runs both steps.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * Creates the Documents AudioRecord folder if needed and returns the temp raw path inside it.
     * writeAudioToFile calls it first, so the folder exists before the MediaStore insert.
     */
    public final String getTempFilePath() {
        //Saves recording temporarily inside Documents
        File destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + "CUBmBank/");
        File dir = new File(destinationPath, "AudioRecord");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(destinationPath, VoiceRecordActivity.recordTempFile);
        if (file.exists()) {
            file.delete();
        }
        return dir.getAbsolutePath() + "/" + VoiceRecordActivity.recordTempFile;
    }

    /**
     * Returns the Documents AudioRecord folder itself. The cleanup code passes it to
     * deleteIfExists.
     */
    public final String tempFilePath() {
        File destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + "CUBmBank/");
        File dir = new File(destinationPath, "AudioRecord");
        return dir.getAbsolutePath();
    }

    /**
     * Needs a prepared player so that getDuration is valid. The countdown runs for the duration
     * plus one second and ticks every second. Each tick shows duration minus time left. For a
     * duration of 10000 ms, a tick with 6000 ms left sets the progress to 4000. Values outside the
     * bar's range are clamped by ProgressBar.
     */
    public final void startPlaybackTimer() {
        try {
            playbackProgress.setProgress(0);
            playbackProgress.setMax(player.getDuration());
            playbackTimer = new CountDownTimer(player.getDuration() + 1000, 1000) {
                public void onTick(long milliSecondsLeftToFinish) {
                    playbackProgress.setProgress((int) (player.getDuration() - milliSecondsLeftToFinish));

                }

                // Restores the review buttons when the countdown runs out. The pause listener
                // cancels the timer first, so this does not run after a pause.
                public void onFinish() {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playbackProgress.setProgress(player.getDuration());
                    confirmButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    rerecordButton.setVisibility(View.VISIBLE);
                }
            }.start();
        } catch (Exception e) {
            AppLog.log("Media Player Timer Exception " + e.toString());
            AppLog.logError(e);
        }
    }

    /**
     * Returns 0 to 4. It indexes the voiceBioNote string array, which therefore needs at least
     * five entries.
     */
    public final int randomNoteIndex() {
        Random random = new SecureRandom();
        return random.nextInt(5);
    }

    /**
     * Sets UpiUtils.isAutoRead, which makes onPause tear the recording down. Each take gets new
     * timestamp-based raw and WAV names, so the lookups below never match an earlier take.
     */
    public void startRecording() {
        UpiUtils.isAutoRead = true;
        String timestamp = String.valueOf(System.currentTimeMillis());
        VoiceRecordActivity.recordTempFile = timestamp + ".raw";
        VoiceRecordActivity.recordFinalFile = timestamp + ".wav";
        try {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, channels, audioFormat);
            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, channels, audioFormat, this.bufferSize);
            // When the AudioRecord fails to initialize, recording is not started, but the thread
            // still runs. Its reads return negative codes, which writeAudioToFile skips until
            // stopRecording clears the flag.
            if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                this.audioRecord.startRecording();
            }
            // Must be true before the thread starts. Otherwise the loop in writeAudioToFile would
            // see false and exit at once.
            this.recording = true;
            this.recordThread = new Thread(new Runnable() {
                public void run() {
                    invokeWriteAudioToFile(VoiceRecordActivity.this);
                }
            }, "AudioRecorder Thread");
            this.recordThread.start();
        } catch (Exception e) {
            AppLog.log("Media Record Start Exception " + e.toString());
            AppLog.logError(e);
        }
    }

    /**
     * Counts up once a second for maxSeconds seconds. When it expires, it ends the take the same
     * way the stop button does, then loads the new WAV into the player.
     */
    public final void startRecordTimer() {
        try {
            this.recordTimer = new CountDownTimer(1000L * this.maxSeconds, 1000) {
                // Belongs to this timer instance, so each new take counts again from zero.
                public int secs = 0;

                public void onTick(long millis) {
                    setTimerActive(VoiceRecordActivity.this, true);
                    this.secs++;
                    VoiceRecordActivity.this.elapsedSeconds = this.secs;
                    String.valueOf(this.secs);
                    recordProgress.setProgress(VoiceRecordActivity.this.elapsedSeconds);
                    // Once the target length is reached, the bar switches to a fixed color to show
                    // the take is long enough.
                    if (VoiceRecordActivity.this.elapsedSeconds >= VoiceRecordActivity.this.maxSeconds) {
                        recordProgress.setProgressTintList(ColorStateList.valueOf(0xFF378249));
                    }
                }

                @Override
                public void onFinish() {
                    setTimerActive(VoiceRecordActivity.this, false);
                    startButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    // finishRecording calls stopRecording, which writes the WAV, so the query
                    // below can find the new Music entry.
                    invokeFinishRecording(VoiceRecordActivity.this);
                    try {
                        Uri mediaCollection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                        // The stored relative path ends with a slash, so the argument includes the
                        // trailing AudioRecord/.
                        String selection = MediaStore.Audio.Media.RELATIVE_PATH + "=?";
                        String[] selectionArgs = new String[]{Environment.DIRECTORY_MUSIC
                                + File.separator + "CUBmBank/" + "AudioRecord/"};
                        Cursor cursor = getContentResolver().query(mediaCollection, null, selection, selectionArgs, null);
                        if (cursor.getCount() != 0) {
                            Uri fileUri = null;
                            while (cursor.moveToNext()) {
                                String name = cursor.getString(
                                        cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                                if (name.equals(VoiceRecordActivity.recordFinalFile)) {
                                    long id = cursor.getLong(
                                            cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                                    fileUri = ContentUris.withAppendedId(mediaCollection, id);
                                    break;
                                }
                            }
                            if (fileUri != null) {
                                // The player is idle here, either new or reset by finishRecording,
                                // so setting the data source is allowed. The play button prepares
                                // it later.
                                player.setDataSource(getApplicationContext(), fileUri);
                            }
                        }
                        cursor.close();
                    } catch (IOException e) {
                        AppLog.log("Media Player setData onFinish Exception " + e.toString());
                        AppLog.logError(e);
                    }
                }
            }.start();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Decides whether the take counts. For example, with maxSeconds 10 and a stop after 7 ticks,
     * the short branch shows a record-again message, resets the player and leaves recorded false.
     * When enough seconds were recorded, it switches the dialog to review mode and sets recorded
     * to true. In both cases recorded is set before stopRecording runs, because that flag decides
     * whether the raw data becomes a WAV.
     */
    public final void finishRecording() {
        if (this.elapsedSeconds < this.maxSeconds) {
            if (UpiUtils.isQrScanned) {
                messageAlert.setText(MessageFormat.format("You need to record {0} seconds to Authenticate with VoiceBiometric, Please Record Again", maxSeconds));
            } else {
                messageAlert.setText(MessageFormat.format("You need to record {0} seconds to Configure VoiceBiometric, Please Record Again", maxSeconds));
            }
            // Returns the player to idle, so the next take can set a new data source.
            player.reset();
            recorded = false;
            cancelButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        } else {
            cancelButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border));
            cancelButton.setTextColor(getResources().getColor(R.color.newblue, null));
            messageNote.setVisibility(View.GONE);
            rerecordButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            recordProgressLayout.setVisibility(View.GONE);
            playProgressLayout.setVisibility(View.GONE);
            digitMessageContent.setVisibility(View.GONE);
            digitTxnString.setVisibility(View.GONE);
            recordDuration.setText(this.elapsedSeconds + " Seconds");
            recorded = true;
            confirmButton.setVisibility(View.VISIBLE);
            stopButton.setClickable(false);
            // The confirm text depends on whether login priority is voice, not on the QR flag used
            // in the short branch.
            if (UpiUtils.loginPriority.equals("VOICE")) {
                messageAlert.setText("Please click confirm and Authenticate with the recorded voice");
            } else {
                messageAlert.setText("Please click confirm to configure voice biometric with the recorded voice");
            }
            stopButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
        // Cancelling also stops the timer's onFinish from repeating this work after the stop
        // button was used. Cancelling an already finished timer has no effect.
        recordTimer.cancel();
        stopRecording();

    }

    /**
     * Clears the flag and joins the writer thread, so the raw file is fully written and closed
     * before the AudioRecord is stopped and released. Only after that is it converted. The join
     * runs on the caller's thread and waits until the current read returns. The temp file and its
     * folder are then deleted whether or not the conversion happened.
     */
    public void stopRecording() {
        try {
            if (audioRecord != null) {
                recording = false;
                if (recordThread != null) {
                    try {
                        recordThread.join();
                    } catch (InterruptedException e) {
                        // Restores the interrupt status that join cleared, then goes on with
                        // cleanup.
                        Thread.currentThread().interrupt();
                        AppLog.logError(e);
                    }
                }
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;
                recordThread = null;
            }
            // Cancel sets discard to true and recorded to false, so a cancelled or too-short take
            // is never written to Music.
            if (recorded && !discard) {
                copyTempFileToRecord(getTempFilePath(), getRecordedFilePath());
            }
            deleteIfExists(getTempFilePath());
            deleteIfExists(tempFilePath());
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Chooses maxSeconds. A scanned QR with the default app uses 10. A scanned QR otherwise uses
     * UpiUtils.qrMaxAmount. No scan uses UpiUtils.qrAmountCode. It then builds the dialog views,
     * resets the flags, creates a fresh player and wires every button. Re-record calls this method
     * again, so each take starts from a newly built dialog.
     */
    public void showRecordDialog(Context context) {
        try {
            if (UpiUtils.isQrScanned) {
                if (UpiUtils.isUpiAppDefault) {
                    this.maxSeconds = 10;
                } else {
                    this.maxSeconds = UpiUtils.qrMaxAmount;
                }
            } else {
                maxSeconds = UpiUtils.qrAmountCode;
            }
            dialogBuilder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.voicerecordalert, null);
            // The dialog cannot be dismissed by back or outside touches, so it closes only through
            // confirm, cancel, re-record or onPause.
            dialogBuilder.setCancelable(false);
            messageAlert = view.findViewById(R.id.alertmsg);
            messageNote = view.findViewById(R.id.alertnote);
            titleView = view.findViewById(R.id.textView);
            digitMessageContent = view.findViewById(R.id.voiceDigitMsg);
            digitTxnString = view.findViewById(R.id.voiceDigitOTP);
            messageAlert.setText(MessageFormat.format("Please ensure to be in a quiet environment when you record your voice & Record {0} seconds", this.maxSeconds));
            if (UpiUtils.isQrScanned) {
                titleView.setText("Authenticate with your voice");
            } else {
                titleView.setText("Enroll / Register your voice");
            }
            if (UpiUtils.isUpiAppDefault) {
                messageNote.setVisibility(View.GONE);
                digitMessageContent.setVisibility(View.VISIBLE);
                digitTxnString.setVisibility(View.VISIBLE);
                digitTxnString.setText(UpiUtils.upiAppLabel);
            } else {
                digitMessageContent.setVisibility(View.GONE);
                digitTxnString.setVisibility(View.GONE);
                // When the default-app digit prompt is not shown, one of five fixed notes is
                // picked at random.
                messageNote.setText(getApplicationContext().getResources().getStringArray(R.array.voiceBioNote)[this.randomNoteIndex()]);
                messageNote.setVisibility(View.VISIBLE);
            }
            cancelButton = view.findViewById(R.id.btnNo);
            confirmButton = view.findViewById(R.id.btnYes);
            rerecordButton = view.findViewById(R.id.reRecord);
            cancelButton.setText(getString(R.string.STR_MessageCancel));
            confirmButton.setText(getString(R.string.confirm));
            confirmButton.setVisibility(View.GONE);
            rerecordButton.setText("Re-Record");
            rerecordButton.setVisibility(View.GONE);
            cancelButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.buttonbackground));
            cancelButton.setTextColor(getResources().getColor(R.color.white, null));
            startButton = view.findViewById(R.id.recordstart);
            playButton = view.findViewById(R.id.recordplay);
            pauseButton = view.findViewById(R.id.recordpause);
            stopButton = view.findViewById(R.id.recordstop);
            voiceicons = (RelativeLayout) view.findViewById(R.id.voiceicons);
            maxTime = view.findViewById(R.id.voiceProgressMax);
            recordProgress = view.findViewById(R.id.voiceProgress);
            playbackProgress = view.findViewById(R.id.playbackProgress);
            recordProgressLayout = view.findViewById(R.id.voiceRecordProgress);
            playProgressLayout = view.findViewById(R.id.voicePlayProgress);
            recordDuration = view.findViewById(R.id.recordedDuration);
            maxTime.setText(this.maxSeconds + " " + getString(R.string.STR_Seconds));
            // The bar moves one step per timer tick, so its maximum is the required number of
            // seconds.
            recordProgress.setMax(this.maxSeconds);
            recordProgress.setMin(0);
            playbackProgress.setMin(0);
            recordProgress.setProgress(0);
            discard = false;
            playButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.VISIBLE);
            recordProgressLayout.setVisibility(View.GONE);
            playProgressLayout.setVisibility(View.GONE);
            // Set here as well as in startRecording, so bufferSize is already positive before any
            // recording starts.
            this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            player = new MediaPlayer();
            startButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // When the permission is missing, this asks for it and returns without
                        // recording. The user has to tap start again after granting it.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(VoiceRecordActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 210);
                            return;
                        }
                        startButton.setVisibility(View.GONE);
                        stopButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.GONE);
                        recordProgressLayout.setVisibility(View.VISIBLE);
                        startRecording();
                        // Recording starts before the timer, so the first tick counts a second
                        // during which audio was already being captured.
                        invokeStartRecordTimer(VoiceRecordActivity.this);
                    } catch (Exception e) {
                        AppLog.logError(e);
                    }
                }
            });
            stopButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        // finishRecording cancels the record timer, so the timer's onFinish, which
                        // repeats this lookup, does not also run for this take.
                        invokeFinishRecording(VoiceRecordActivity.this);
                        if (elapsedSeconds >= maxSeconds) {
                            try {
                                // Searches the Files collection, which also lists the audio entry
                                // inserted into the Music collection, and matches it by the
                                // current WAV display name.
                                Uri mediaCollection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                                String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + "=?";
                                String[] selectionArgs = new String[]{Environment.DIRECTORY_MUSIC
                                        + File.separator + "CUBmBank/" + "AudioRecord/"};
                                Cursor cursor = getContentResolver().query(mediaCollection, null, selection, selectionArgs, null);
                                if (cursor.getCount() != 0) {
                                    Uri fileUri = null;
                                    while (cursor.moveToNext()) {
                                        String name = cursor.getString(
                                                cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                                        if (name.equals(VoiceRecordActivity.recordFinalFile)) {
                                            long id = cursor.getLong(
                                                    cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                                            fileUri = ContentUris.withAppendedId(mediaCollection, id);
                                            break;
                                        }
                                    }
                                    if (fileUri != null) {
                                        player.setDataSource(getApplicationContext(), fileUri);
                                    }
                                }
                                cursor.close();

                            } catch (IOException e) {
                                AppLog.log("Media Player setData Exception " + e.toString());
                                AppLog.logError(e);
                            }
                        }
                    } catch (Exception e) {
                        AppLog.log("Media Record Stop Exception " + e.toString());
                        AppLog.logError(e);
                    }
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                        playProgressLayout.setVisibility(View.VISIBLE);
                        recordDuration.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        rerecordButton.setVisibility(View.GONE);
                        maxTime.setText(maxSeconds + " " + getString(R.string.STR_Seconds));
                        // The player is prepared on every play, because pause and completion both
                        // call stop, and a stopped MediaPlayer must be prepared again before it
                        // can start.
                        player.prepare();
                        player.start();
                        // Runs after prepare, so startPlaybackTimer reads a valid duration.
                        invokeStartPlaybackTimer(VoiceRecordActivity.this);
                    } catch (Exception e) {
                        AppLog.log("Media Player Play Exception " + e.toString());
                        AppLog.logError(e);
                    }
                }
            });
            pauseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (player.isPlaying()) {
                            // stop rather than pause, so the next play starts again from the
                            // beginning after a fresh prepare.
                            player.stop();
                        }
                        confirmButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        rerecordButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);

                        // Stops the countdown, so its onFinish cannot reset the buttons after the
                        // user has paused.
                        playbackTimer.cancel();
                    } catch (Exception e) {
                        AppLog.log("Media Player Pause Exception " + e.toString());
                        AppLog.logError(e);
                    }
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    try {
                        // Leaves the player in the stopped state, which the play button's prepare
                        // call expects.
                        player.stop();
                        confirmButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        rerecordButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        AppLog.logError(e);
                    }
                }
            });
            // Clears isAutoRead, so onPause no longer deletes the files. It then releases the
            // player and passes the WAV path to VoiceRequestTask with the caller's context. An
            // exception while starting the task is not logged.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    UpiUtils.isAutoRead = false;
                    recordTimer.cancel();
                    player.release();
                    File file = new File(getRecordedFilePath());
                    try {
                        new VoiceRequestTask(context).execute(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            });

            // Sets discard to true and recorded to false before stopRecording, so an unfinished
            // take is not converted. It then deletes the WAV and the Music folder and clears the
            // QR and default-app flags.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    UpiUtils.isUpiAppDefault = false;
                    UpiUtils.isAutoRead = false;
                    player.release();
                    if (getTimerActive(VoiceRecordActivity.this)) {
                        recordTimer.cancel();
                    }
                    setDiscard(VoiceRecordActivity.this, true);
                    setRecorded(VoiceRecordActivity.this, false);
                    stopRecording();
                    deleteIfExists(getRecordedFilePath());
                    deleteIfExists(musicPath());
                    // Compares the caller's class name as a string before casting, so the push
                    // receiver is registered only for that activity and only when no QR was
                    // scanned.
                    if (!UpiUtils.isQrScanned && context.getClass().getCanonicalName().equals("com.braletec.plus.gui.AuthActivity")) {
                        ((AuthActivity) context).registerPushReceiver();
                    }
                    UpiUtils.isQrScanned = false;
                    if (AppConstants2.debugLogging) {
                        context.getClass();
                    }
                }
            });

            // Deletes the previous WAV and rebuilds the whole dialog through showRecordDialog,
            // which creates a new player and resets discard. isAutoRead stays false until the next
            // start.
            rerecordButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                    UpiUtils.isAutoRead = false;
                    player.release();
                    deleteIfExists(VoiceRecordActivity.getRecordedFilePath());
                    deleteIfExists(musicPath());
                    VoiceRecordActivity.this.showRecordDialog(context);
                }
            });
            dialog = dialogBuilder.create();
            // The view is set after create with zero padding, so the inflated layout fills the
            // dialog.
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }


    /**
     * Runs on recordThread. It inserts a Files entry named recordTempFile under the Documents
     * AudioRecord folder and opens it for writing. Then, while the recording flag is true, it
     * reads up to bufferSize bytes at a time and appends them. If the insert or open fails, fos
     * stays null and the thread ends without reading anything.
     */
    public final void writeAudioToFile() {
        byte[] data = new byte[this.bufferSize];
        // Called only to create the folder. The returned path is not used.
        getTempFilePath();
        FileOutputStream fos = null;
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, VoiceRecordActivity.recordTempFile);
        cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + "CUBmBank/" + "AudioRecord");
        Uri aURI = getContentResolver().insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), cv);
        try {
            fos = (FileOutputStream) getContentResolver().openOutputStream(aURI);
        } catch (Exception e) {
            AppLog.logError(e);
        }
        if (null != fos) {
            // Each read blocks until audio is available. stopRecording clears the flag, then waits
            // in join for this loop to finish and close the stream.
            while (this.recording) {
                // a negative count is an AudioRecord error code
                int read = this.audioRecord.read(data, 0, this.bufferSize);
                if (read > 0) {
                    try {
                        fos.write(data, 0, read);
                    } catch (IOException e) {
                        AppLog.logError(e);
                    }
                }
            }
            try {
                fos.close();
            } catch (IOException e) {
                AppLog.logError(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Acts only while a take is in progress, that is, while isAutoRead is set between
     * startRecording and confirm, cancel or re-record. It closes the dialog, stops the timer and
     * the capture, deletes every recording file and folder, and clears the flag so the teardown
     * runs once.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (UpiUtils.isAutoRead) {
                dialog.cancel();
                recordTimer.cancel();
                if (recording) {
                    stopRecording();
                }
                deleteIfExists(getRecordedFilePath());
                deleteIfExists(musicPath());
                deleteIfExists(getTempFilePath());
                deleteIfExists(tempFilePath());
                UpiUtils.isAutoRead = false;
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Handles request code 1. Its first two results are read as storage and record permission.
     * When both are granted, recording and the timer start just as they do from the start button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            boolean isStoreAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean isRecordAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (isStoreAccepted && isRecordAccepted) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                startButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                recordProgressLayout.setVisibility(View.VISIBLE);
                startRecording();
                startRecordTimer();
            } else {
                Toast.makeText(this, "Permission  Denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Removes the WAV, the raw temp file and both AudioRecord folders each time the activity
     * stops, whatever state the dialog is in.
     */
    @Override
    public void onStop() {
        super.onStop();
        deleteIfExists(getRecordedFilePath());
        deleteIfExists(getTempFilePath());
        deleteIfExists(musicPath());
        deleteIfExists(tempFilePath());
    }
}
