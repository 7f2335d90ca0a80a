/*
 * Loads seven audio clips from the classpath when constructed and keeps them in a static array
 * whose indices are the public constants. play(n) plays clip n, or stays silent if that clip did
 * not load.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

public class SoundEffect {

    /**
     * Static, so every new SoundEffect reloads and replaces the clips for all holders.
     */
    private static AudioClip[] ac;
    /**
     * Each constant is an index into sounds and must stay in the same order as that array.
     */
    public static final int GOWASAN= 0;
    public static final int HARAI  = 1;
    public static final int TAMA1  = 2;
    public static final int TAMA2  = 3;
    public static final int TAMA3  = 4;
    public static final int TAMA4  = 5;
    public static final int TAMA5  = 6;

    String sounds[] = {
        "resources/audio/gowasan.au" ,
        "resources/audio/harai.au" ,
        "resources/audio/tama1.au" ,
        "resources/audio/tama2.au" ,
        "resources/audio/tama3.au" ,
        "resources/audio/tama4.au" ,
        "resources/audio/tama5.au"
    };

    SoundEffect() {
        ac = new AudioClip[sounds.length];
        try {
                // A NoSuchMethodError stops the loop, leaving the remaining clips null.
                for (int i=0; i < sounds.length; i++) {
                        ac[i] = readEffectSound(sounds[i]);
                }
        } catch (NoSuchMethodError nsme) {}
    }

    /**ローカルの音声ファイルを読み込む*/
    public AudioClip readEffectSound(String auFile) {

        AudioClip theSound = null;
        //バージョンチェック
        String vers = System.getProperty("java.version");
        // This is a string comparison. It holds for "1.8.0" and for "17", since '7' sorts after
        // '.'.
        if (vers.compareTo("1.2") < 0) {
            return null;
        }

        // A relative name resolves against this class's package.
        URL url = getClass().getResource(auFile);
        if (null != url) {
            try {
                theSound = Applet.newAudioClip(url);
            } catch (NoSuchMethodError nsme) {
                theSound = null;
            }
        } else {
            theSound = null;
        }
        return theSound;
    }

    /**
     * n must be 0 to 6 or the array access throws; a clip that did not load is skipped.
     */
    public void play(int n) {
            if (ac[n] != null) {
                    ac[n].play();
            }
    }
}
