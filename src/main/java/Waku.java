/*
 * A fixed-size AWT Canvas that draws the west or the east side image from the shared ImageBank,
 * chosen by the string passed in. main builds a standalone test frame with a west frame, one
 * column, an east frame and an exit button.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class Waku extends Canvas {

    /**
     * Static, but set through this.ib in the constructor, so the most recently built Waku supplies
     * the images for every instance.
     */
    static ImageBank ib;
    /**
     * Only the exact string "West" selects the west image; any other value draws the east one.
     */
    String East_West;
    int scale;

    /** Creates a new instance of window */
    public Waku(String East_West, JFrame frame, int scale, ImageBank ib) {
        this.scale = scale;
        this.ib = ib;
        this.East_West = East_West;

        // The size is fixed once from the image dimensions, and paint stretches the image to
        // exactly that size.
        setSize(ib.imageWakuSideWidth, ib.imageWakuSideHeight);
    }
    public void paint(Graphics g) {
        if (East_West.equals("West")) {
            g.drawImage(ib.imageWakuWest, 0, 0, ib.imageWakuSideWidth, ib.imageWakuSideHeight, this);
        } else {
            g.drawImage(ib.imageWakuEast, 0, 0, ib.imageWakuSideWidth, ib.imageWakuSideHeight, this);
        }
    }

    public static void main(java.lang.String[] argv) {

            Button exitButton = new Button("Exit");
            exitButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                            System.exit(0);
                    }
            });

            JFrame frame = new JFrame();
            SoundEffect se = new SoundEffect();
            ib = new ImageBank(frame, 2);
            frame.setLayout(new BorderLayout());

            Waku Wwaku = new Waku("West",frame,2, ib);
            Keta keta = new Keta(true,ib,se);
            Waku Ewaku = new Waku("East",frame,2, ib);

            // With BorderLayout, the string passed to add is used as the region constraint.
            frame.add("West",Wwaku);
            frame.add("Center",keta);
            frame.add("East",Ewaku);
            frame.add("South",exitButton);
            // The window can be closed with its close button or with the exit button; both end the
            // JVM.
            frame.addWindowListener(new MyWinListener());
            frame.pack();
            frame.setVisible(true);
    }

protected final static class MyWinListener extends WindowAdapter  {
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}

}
