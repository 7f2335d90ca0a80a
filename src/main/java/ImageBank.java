/*
 * Loads the abacus images from class-path GIFs, waits until a MediaTracker reports them done, and
 * publishes them with their scaled pixel sizes in static fields that drawing code reads directly.
 * Until the constructor runs, the images are null and the heights are zero, while KetaWidth and
 * KetaHeight hold defaults. Each later construction overwrites every static field, so the last
 * scale given applies to all readers.
 */
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

/**
 ** そろばんの画像
 **/

public class ImageBank {

    /** １桁分の横幅 */
    public static int KetaWidth  = 30;

    /** １桁分の縦幅 */
    public static int KetaHeight = 164;

    /**
     * Multiplier for every measured size; at 3, each image is drawn three times its natural size.
     */
    int scale;

    public static Image imageWakuNorth ;
    public static Image imageWakuSouth ;
    public static Image imageJiku ;
    public static Image imageTama ;
    public static Image imageHari ;
    public static Image imageMeyasu ;

    public static Image imageWakuEast ;
    public static Image imageWakuWest ;

    public static Image[] imageNum = new Image[10] ;
    public static Image   imageNumMinus;

    public static int imageNumberHeight   ;
    public static int imageWakuHeight     ;
    public static int imageJikuHeight     ;
    public static int imageTamaHeight     ;
    public static int imageHariHeight     ;
    public static int imageMeyasuHeight   ;

    // 枠の左右の画像のサイズ
    public static int imageWakuSideHeight;
    public static int imageWakuSideWidth;


    /**
     * Resolves the file relative to this class on the class path; the returned image may still be
     * loading.
     */
    private Image loadImage(String file) {
	URL url = this.getClass().getResource(file);
	return Toolkit.getDefaultToolkit().getImage(url);
    }


    /** コンストラクタ */
    public ImageBank(Frame frame, int scale) {
	this.scale = scale;

	String resourcepath = "resources/images/";
	
        // Each image gets its own ID, 0 to 18, so the loop below can wait on them one by one.
        MediaTracker media = new MediaTracker(frame);

	for(int i = 0; i < 10; i++){
	    imageNum[i]  =loadImage(resourcepath + "number" + i + ".gif");
	    media.addImage(imageNum[i], i);
	}

	imageWakuNorth = loadImage(resourcepath + "wakunorth.gif");
	media.addImage(imageWakuNorth, 10);
	imageWakuSouth = loadImage(resourcepath + "wakusouth.gif");
	media.addImage(imageWakuSouth, 11);
	imageJiku      = loadImage(resourcepath + "jiku.gif");
	media.addImage(imageJiku, 12);
	imageTama      = loadImage(resourcepath + "tama.gif");
	media.addImage(imageTama, 13);
	imageHari      = loadImage(resourcepath + "hari.gif");
	media.addImage(imageHari, 14);
	imageMeyasu    = loadImage(resourcepath + "meyasu.gif");
	media.addImage(imageMeyasu, 15);

	imageNumMinus  = loadImage(resourcepath + "minus.gif");
	media.addImage(imageNumMinus, 16);

	imageWakuEast = loadImage(resourcepath + "wakueast.gif");
	media.addImage(imageWakuEast, 17);

	imageWakuWest = loadImage(resourcepath + "wakuwest.gif");
	media.addImage(imageWakuWest, 18);

	// An interruption is only printed; getHeight then returns -1 for any image whose size is not
	// yet known.
	try {
	    for (int i = 0; i < 19; i ++ ) {
		media.waitForID(i);
	    }
	} catch (Exception e) {
	    System.out.println(e.toString());
	}

	
	System.out.println("imageHari     = " + frame.getToolkit().checkImage(imageHari, -1, -1, frame));
	System.out.println("imageWakuEast = " + frame.getToolkit().checkImage(imageWakuEast, -1, -1, frame));
	System.out.println("imageWakuWest = " + frame.getToolkit().checkImage(imageWakuWest, -1, -1, frame));




        // Natural sizes times scale; e.g. a 10-pixel bead image at scale 3 gives imageTamaHeight
        // 30.
        imageNumberHeight   = imageNum[0].getHeight(frame) * scale ;
        imageWakuHeight     = imageWakuNorth.getHeight(frame) * scale  ;
        imageJikuHeight     = imageJiku.getHeight(frame) * scale  ;
        imageTamaHeight     = imageTama.getHeight(frame) * scale ;
        imageHariHeight     = imageHari.getHeight(frame) * scale  ;
        imageMeyasuHeight   = imageMeyasu.getHeight(frame) * scale ;

	imageWakuSideHeight = imageWakuEast.getHeight(frame) * scale;
	imageWakuSideWidth  = imageWakuEast.getWidth(frame) * scale;

	System.out.println("imageWakuSideWidth, imageWakuSideHeight = " + imageWakuSideWidth + "," + imageWakuSideHeight);

	// A column is as wide as the top frame image and as tall as its stacked bands: the digit, two
	// frame strips, two gaps, five beads and the bar.
	KetaWidth  = imageWakuNorth.getWidth(frame) * scale;
	KetaHeight = imageNumberHeight
	    + imageWakuHeight*2
	    + imageJikuHeight*2
	    + imageTamaHeight*5
	    + imageHariHeight;


	System.out.println("KetaWidth , KetaHeight = " + KetaWidth + "," + KetaHeight);




	System.gc();

    }

}
