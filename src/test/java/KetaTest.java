/*
 * Drives one Keta with synthetic mouse presses and checks the value it reports. The position
 * helpers add up ImageBank heights from the top: number, Waku, the upper bead with its Jiku, Hari,
 * and then five lower slots, with the Jiku at slot valueChi. press clicks at the horizontal
 * centre, so only y matters. Each position is recomputed from the column's current state.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * 1桁の珠をマウスで動かす
 */
public class KetaTest {

    static void press(Keta keta, int y) {
        keta.dispatchEvent(new MouseEvent(keta, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), 0, ImageBank.KetaWidth / 2, y, 1, false));
    }

    /** 天珠の中央 (paint と同じ順: 数字, 上枠, 天珠と軸) */
    static int upperY(Keta keta) {
        int y = ImageBank.imageNumberHeight + ImageBank.imageWakuHeight;
        // When valueTen is 5, the Jiku image comes before the bead, so the bead's centre moves
        // down by imageJikuHeight.
        return y + (keta.valueTen == 5 ? ImageBank.imageJikuHeight : 0) + ImageBank.imageTamaHeight / 2;
    }

    /** 針の上端: 数字, 上枠, 天珠と軸の下 */
    static int hariTop() {
        return ImageBank.imageNumberHeight + ImageBank.imageWakuHeight + ImageBank.imageJikuHeight
            + ImageBank.imageTamaHeight;
    }

    /** 針の下 slot 番目 (0..4) の中央; 軸は valueChi 番目にある */
    static int lowerY(Keta keta, int slot) {
        int y = hariTop() + ImageBank.imageHariHeight;
        for (int i = 0; i < slot; i++) {
            // Each slot before the target adds a Jiku height at index valueChi and a bead height
            // everywhere else; with valueChi 2 and slot 3 that is bead, bead, Jiku.
            y += (i == keta.valueChi) ? ImageBank.imageJikuHeight : ImageBank.imageTamaHeight;
        }
        return y + ((slot == keta.valueChi) ? ImageBank.imageJikuHeight : ImageBank.imageTamaHeight) / 2;
    }

    private Keta newKeta() {
        return new Keta(false, new ImageBank(new Frame(), 2), new SoundEffect());
    }

    @Test
    public void beadsSetTheColumn() {
        Keta keta = newKeta();
        press(keta, upperY(keta));
        assertEquals(5, keta.getValue());
        press(keta, lowerY(keta, 3));
        assertEquals(8, keta.getValue());
        press(keta, upperY(keta));
        assertEquals(3, keta.getValue());
        // A press in the middle of the Hari band takes the column from 3 to 0.
        press(keta, hariTop() + ImageBank.imageHariHeight / 2);
        assertEquals(0, keta.getValue());
    }

    @Test
    public void lowerBeadsAroundTheGap() {
        Keta keta = newKeta();
        keta.setValue(3);
        // 上がっている 2 番目の珠を押すと、その下の珠は下がる
        press(keta, lowerY(keta, 1));
        assertEquals(1, keta.getValue());
        press(keta, lowerY(keta, 4));
        assertEquals(4, keta.getValue());
        press(keta, lowerY(keta, 0));
        assertEquals(0, keta.getValue());
    }

    @Test
    public void pressOffTheBeadsShowsTheDigit() {
        Keta keta = newKeta();
        keta.setValue(7);
        keta.DispNumType = -1;
        Keta.afterOp = true;
        // A press in the number strip leaves the value as it is, but resets DispNumType and the
        // static afterOp, which all Keta instances share.
        press(keta, ImageBank.imageNumberHeight / 2);
        assertEquals(7, keta.getValue());
        assertEquals(0, keta.DispNumType);
        assertEquals(false, Keta.afterOp);
    }
}
