// Stand-in for tv.danmaku.ijk ijkplayer (IMediaPlayer), hands on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import java.io.IOException;

/**
 * The player calls the app makes on ijkplayer, and its listeners. Times are milliseconds.
 */
public interface IMediaPlayer {

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void stop();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long msec);

    void reset();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
