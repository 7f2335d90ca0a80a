/*
 * Draws one abacus column on an AWT canvas and lets the user move its beads by clicking. The value
 * is kept as an upper-bead part (0 or 5) plus a lower-bead count (0 to 4). paint stacks the
 * ImageBank images top to bottom to show that value, and getPressedY walks the same stack to turn
 * a click's y coordinate into a slot code. The mouse handler maps that code to a new value, plays
 * a sound through SoundEffect and repaints. ImageBank must be built first, because its static
 * sizes set the canvas size.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 ** そろばんの絵を表示させる
 ** Keta
 **/

public class Keta extends Canvas {

    /**
     * Static, so every column shares whichever bank and sound object the latest constructor
     * received.
     */
    static ImageBank ib;
    static SoundEffect se;

    /**
     * Upper-bead part, 0 or 5; valueChi is the lower-bead count, 0 to 4, and their sum indexes the
     * digit images.
     */
    int valueTen = 0;
    int valueChi = 0;
    boolean meyasu;

    static boolean afterOp = false;

    /**
     * 0 shows the digit for the value; any other value shows the minus image until the next click
     * resets it to 0.
     */
    int DispNumType = 0;

    /**
     * Slot codes from getPressedY: Ten1 and Ten0 are the upper bead in its two positions, Hari is
     * the bar, and Chi0 to Chi4 are the five lower slots counted from the top.
     */
    static final int Ten1  = -3;
    static final int Ten0  = -2;
    static final int Hari  = -1;
    static final int Chi0  =  0;
    static final int Chi1  =  1;
    static final int Chi2  =  2;
    static final int Chi3  =  3;
    static final int Chi4  =  4;

    /*
     * ChiTamaTable
     * 現在の珠の位置　　移動させたい位置
     */
    private static final int[][] ChiTamaTable =
    {  {  0,  1,  2,  3,  4},
       {  0,  1,  2,  3,  4},
       {  0,  1,  2,  3,  4},
       {  0,  1,  2,  3,  4},
       {  0,  1,  2,  3,  4}};


    /** コンストラクタ */
    public Keta(boolean meyasu, ImageBank ib, SoundEffect se) {
	this.ib = ib;
	this.se = se;
	setSize(ib.KetaWidth, ib.KetaHeight);
	this.meyasu = meyasu;
	addMouseListener(new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent evt) {
		    KetaCanvasMousePressed(evt);
		}
	    });
    }

    /** １桁分の値を返す */
    int getValue() {
	return (valueTen + valueChi);
    }

    /** １桁分の値を設定する */
    void setValue(int value) {
	// Splits a digit 0 to 9 into the two parts; e.g. 7 gives upper 5 and lower 7 % 5 = 2.
	if(value >= 5) {
	    setValueTen(5);
	}
	else {
	    setValueTen(0);
	}
	setValueChi(value % 5);
	repaint();
    }

    /** 天珠の値を設定する */
    void setValueTen(int v) {
	valueTen = v;
    }

    /** 地珠の値を設定する */
    void setValueChi(int v) {
	valueChi = v;
    }

    /**
     * 地珠の値を設定する
     * @param tama 移動させたい地玉の添え字
     */
    void setChiTama(int tama) {
	// Every row of the table is 0 to 4, so the result is always tama whatever the current count;
	// clicking lower slot k leaves k beads above the gap.
	valueChi = ChiTamaTable[valueChi][tama];
    }

    /** 1桁そろばんを表示 */
    @Override
    public void paint(Graphics g) {
	int x = 0;
	int y = 0;

	// Clears the whole column first, since each step below draws over only its own band.
	g.setColor(new Color(255,255,255));
	g.fillRect(x, y, ib.KetaWidth, ib.KetaHeight);

	// 表示数字
	if(DispNumType==0){
	    int n = valueTen + valueChi;
	    g.drawImage(ib.imageNum[n], x, y, ib.KetaWidth,ib.imageNumberHeight,this);
	    y+= ib.imageNumberHeight;
	}else{
	    g.drawImage(ib.imageNumMinus, x, y, ib.KetaWidth,ib.imageNumberHeight,this);
	    y+= ib.imageNumberHeight;
	}

	// 上枠
	g.drawImage(ib.imageWakuNorth, x, y,ib.KetaWidth, ib.imageWakuHeight, this);
	y+= ib.imageWakuHeight;

	// 天珠
	if(valueTen == 5) {
	    g.drawImage(ib.imageJiku, x, y, ib.KetaWidth,
			ib.imageJikuHeight,this);
	    y+=ib.imageJikuHeight;
	    g.drawImage(ib.imageTama, x, y, ib.KetaWidth,
			ib.imageTamaHeight,this);
	    y+=ib.imageTamaHeight;
	}
	else {
	    g.drawImage(ib.imageTama, x, y, ib.KetaWidth,
			ib.imageTamaHeight,this);
	    y += ib.imageTamaHeight;
	    g.drawImage(ib.imageJiku, x, y, ib.KetaWidth,
			ib.imageJikuHeight,this);
	    y += ib.imageJikuHeight;

	} // end of if

	// 目安の有無で切り替え
	if(meyasu){
	    g.drawImage(ib.imageMeyasu, x, y,ib.KetaWidth,
			ib.imageMeyasuHeight,this); // 目盛
	    y+=ib.imageMeyasuHeight;
	}else{
	    g.drawImage(ib.imageHari, x, y,ib.KetaWidth,
			ib.imageHariHeight,this); // 針
	    y+=ib.imageHariHeight;
	}

	// 地珠
	int n = valueChi;
	// Puts the single gap before the bead at index valueChi, so the beads above the gap are the
	// counted ones; e.g. valueChi 2 gives bead, bead, gap, bead, bead. With 4, the loop draws no
	// gap and the check after it adds the gap at the bottom.
	for(int j=0;j< 4;j++){
	    if(n == 0){
		g.drawImage(ib.imageJiku, x, y, ib.KetaWidth,
			    ib.imageJikuHeight,this);
		y+=ib.imageJikuHeight;
	    }
	    g.drawImage(ib.imageTama, x, y, ib.KetaWidth,
			ib.imageTamaHeight,this);
	    y+=ib.imageTamaHeight;
	    n--;
	}
	if(n == 0){
	    g.drawImage(ib.imageJiku, x, y, ib.KetaWidth,
			ib.imageJikuHeight,this);
	    y+=ib.imageJikuHeight;
	}
	// 下枠
	g.drawImage(ib.imageWakuSouth, x, y,ib.KetaWidth,ib.imageWakuHeight, this);
    }

    /**
     ** 効果音 0 を鳴らす
     **/
    public void gowasan(){
    	// Plays the GOWASAN sound; the value is left unchanged.
    	se.play(se.GOWASAN);
    }

    /**
     **  KetaCanvasがマウスでクリックされた時
     **/
    private void KetaCanvasMousePressed(MouseEvent evt) {
	int x = evt.getX();
	int y = evt.getY();
	System.out.println(x + "," + y );

	// A code matching no case, such as -9999, changes no value but still repaints and clears the
	// minus display.
	int posY = getPressedY(y);
	switch(posY) {
	case Ten1:
	    setValueTen(0);
            se.play(se.TAMA5);
	    break;
	case Ten0:
	    setValueTen(5);
            se.play(se.TAMA5);
	    break;
	case Hari:
	    setValueTen(0);
            se.play(se.HARAI);
	    setValueChi(0);
	    break;
	case Chi0:
	    setChiTama(0);
            se.play(se.TAMA4);
	    break;
	case Chi1:
	    setChiTama(1);
            se.play(se.TAMA1);
	    break;
	case Chi2:
	    setChiTama(2);
            se.play(se.TAMA2);
	    break;
	case Chi3:
	    setChiTama(3);
            se.play(se.TAMA3);
	    break;
	case Chi4:
	    setChiTama(4);
            se.play(se.TAMA4);
	    break;
	}
	if(0 != DispNumType){
	    DispNumType = 0;
	}
	repaint();
	afterOp = false;
	evt.consume();
    }

    /**
     ** マウスのクリックされたポジションが画像上でどこなのかを返す
     **/
    public int getPressedY(int y) {
	// -9999 is returned for the digit, the top frame, the gap beside the upper bead and anything
	// below the lower slots.
	int result = -9999;
	int yy = 0;

	// Each band's bottom edge is accumulated in yy in the order paint draws it, so a layout change
	// in paint must be made here too.
	yy += ib.imageNumberHeight;
	yy += ib.imageWakuHeight;
	if(yy > y) {
	    return result;
	}

	// The upper bead is the second band when the value is 5 and the first band otherwise; either
	// code makes the click toggle it.
	if(valueTen == 5) {
	    yy += ib.imageJikuHeight;
	    if(yy > y) {
		return result;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		result = Ten1;
		return result;
	    }
	}
	else { // tenが0
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		result = Ten0;
		return result;
	    }
	    yy += ib.imageJikuHeight;
	    if(yy > y) {
		return result;
	    }
	}
	// 針のところがクリックされた
	yy += ib.imageHariHeight;
	if(yy > y) {
	    result = Hari;
	    return result;
	}


	// 地珠のところがクリックされた
	switch(valueChi) {
	case 0:
	    yy += ib.imageJikuHeight;
	    if(yy > y) {
		return Chi0;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi1;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi2;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi3;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi4;
	    }
	    break;
	case 1:
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi0;
	    }
	    yy += ib.imageJikuHeight;
	    if(yy > y) {
		return Chi1;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi2;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi3;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi4;
	    }
	    break;
	case 2:
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi0;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi1;
	    }
	    yy += ib.imageJikuHeight;
	    if(yy > y) {
		return Chi2;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi3;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi4;
	    }
	    break;
	case 3:
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi0;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi1;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi2;
	    }
	    yy += ib.imageJikuHeight;
	    if(yy > y) {
		return Chi3;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi4;
	    }
	    break;
	case 4:
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi0;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi1;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi2;
	    }
	    yy += ib.imageTamaHeight;
	    if(yy > y) {
		return Chi3;
	    }
	    yy += ib.imageJikuHeight;
	    if(yy > y) {
		return Chi4;
	    }
	}
	return result;
    }


    // Main entry point for testing
    public static void main(String[] argv) {
	Button exitButton = new Button("Exit");
	exitButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    System.exit(0);
		}
	    });
	Frame frame = new Frame();

	ImageBank ib = new ImageBank(frame,3);
	SoundEffect se = new SoundEffect();
	Keta keta = new Keta(true, ib, se);
	keta.setSize(ImageBank.KetaWidth, ImageBank.KetaHeight);
	frame.setLayout(new BorderLayout());
	frame.add("Center",keta);
	frame.add("South", exitButton);
	frame.addWindowListener(new MyWinListener());
	frame.pack();
	frame.setVisible(true);
    }
    protected final static class MyWinListener extends WindowAdapter {
        @Override
        public void windowClosing(WindowEvent e) {
            System.exit(0);
	}
    }

}
