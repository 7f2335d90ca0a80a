/*
 * Opens a full Soroban window for each test and works it through its own buttons, menu items and
 * bead presses borrowed from KetaTest. find collects components by type from the component tree,
 * press clicks a button picked by its visible text, and keys runs a space-separated script. Button
 * labels come from the same resource bundle the window uses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 算盤のウィンドウを、そのボタンと珠から操作する
 */
public class SorobanTest {

    private static final ResourceBundle labels = ResourceBundle.getBundle("resources/soroban");

    private Soroban soroban;

    @Before
    public void start() {
        soroban = new Soroban();
    }

    @After
    public void close() {
        soroban.dispose();
    }

    /**
     * Searches depth-first: each match is appended before its children are searched, and the same
     * list is returned so callers can keep appending to it.
     */
    private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    private List<Keta> ketas() {
        return find(soroban.getContentPane(), Keta.class, new ArrayList<Keta>());
    }

    private JComboBox history() {
        return find(soroban.getContentPane(), JComboBox.class, new ArrayList<JComboBox>()).get(0);
    }

    private void press(String text) {
        List<AbstractButton> buttons = find(soroban.getRootPane(), AbstractButton.class, new ArrayList<AbstractButton>());
        // Items of the second menu are collected from its popup menu into the same list.
        find(soroban.getJMenuBar().getMenu(1).getPopupMenu(), AbstractButton.class, buttons);
        press(buttons, text);
    }

    private static void press(List<AbstractButton> buttons, String text) {
        for (AbstractButton b : buttons) {
            // Compares the exact text and clicks the first match; if no button matches, the test
            // fails with an AssertionError.
            if (b.getText().equals(text)) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no key " + text);
    }

    /** 0 の桁に珠で数を置く */
    private void set(long n) {
        List<Keta> ketas = ketas();
        // Walks from the rightmost Keta leftwards, one decimal digit per step, and stops when n
        // reaches 0. For 17, the units column gets the upper bead and lower slot 2, and the tens
        // column gets lower slot 1. set only adds beads, so the columns must already be 0.
        for (int i = ketas.size() - 1; n > 0; i--, n /= 10) {
            Keta keta = ketas.get(i);
            if (n % 10 >= 5) {
                KetaTest.press(keta, KetaTest.upperY(keta));
            }
            if (n % 5 > 0) {
                KetaTest.press(keta, KetaTest.lowerY(keta, (int) (n % 5)));
            }
        }
    }

    private void keys(String keys) {
        for (String k : keys.split(" ")) {
            // Nonzero numeric tokens are placed with set; any other token, including the bare 0
            // that clears the board, is a button label.
            if (Character.isDigit(k.charAt(0)) && !k.equals("0")) {
                set(Long.parseLong(k));
            } else {
                press(k);
            }
        }
    }

    @Test
    public void startShowsBoardBetweenFrames() {
        assertTrue(soroban.isVisible());
        int scale = 2;
        // The expected column count is the screen width divided by 60, minus one; a 1920-pixel
        // screen gives 31. The board row has one more Waku at each end.
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width / (30 * scale) - 1, soroban.Keta_Num);
        List<Component> board = Arrays.asList(ketas().get(0).getParent().getComponents());
        assertEquals(soroban.Keta_Num + 2, board.size());
        assertEquals("West", ((Waku) board.get(0)).East_West);
        assertEquals("East", ((Waku) board.get(board.size() - 1)).East_West);
        for (Keta keta : ketas()) {
            assertEquals(30 * scale, keta.getWidth());
            assertEquals(164 * scale, keta.getHeight());
        }
        assertTrue(((String) history().getItemAt(0)).contains(labels.getString("CHOICE_HISTORY")));
    }

    @Test
    public void firstCalculationKeepsFirstNumber() {
        // 17 goes on the beads, + waits, 0 clears the board, 3 is placed, and = gives 20.
        keys("17 + 0 3 =");
        assertEquals(20, soroban.getNumber());
    }

    @Test
    public void calculatorKeys() {
        // 演算子が続くときは後ろが有効
        keys("12 * - 0 3 =");
        assertEquals(9, soroban.getNumber());

        // 負の結果は絶対値を珠に置き、最上位桁の左隣にマイナス
        keys("0 3 - 0 5 =");
        List<Keta> ketas = ketas();
        int units = ketas.size() - 1;
        // 3 - 5 is -2, so getNumber gives 2 and the column left of the units shows the minus.
        assertEquals(2, soroban.getNumber());
        assertEquals(-1, ketas.get(units - 1).DispNumType);
        assertEquals(0, ketas.get(units).DispNumType);

        // 0 キーで盤を払い、次の演算子は新しい入力を使う
        keys("+ 0 4 =");
        // The expected 2 equals -2 + 4, and the minus mark is gone.
        assertEquals(2, soroban.getNumber());
        assertEquals(0, ketas.get(units - 1).DispNumType);

        // Clear は全桁を 0 にし、保留中の演算子も捨てる
        keys("12 *");
        press(labels.getString("BUTTON_CLEAR"));
        for (Keta keta : ketas) {
            assertEquals(0, keta.getValue());
        }
        keys("7 + 0 1 =");
        // The result 8 is 7 + 1, so the multiplication left pending before Clear had no effect.
        assertEquals(8, soroban.getNumber());

        // 0 では割らず、割る数を置き直して続ける
        keys("0 12 / 0 = 4 =");
        // The result 3 is 12 divided by the 4 entered afterwards.
        assertEquals(3, soroban.getNumber());

        // 盤の桁数いっぱいの結果も置ける (16 桁までで演算する)
        long full = 0;
        // Puts one 1 per column, capped at 16; with 31 columns, full is sixteen ones.
        for (int i = 0; i < Math.min(soroban.Keta_Num, 16); i++) {
            full = full * 10 + 1;
        }
        keys("0 " + full + " =");
        assertEquals(full, soroban.getNumber());
    }

    @Test
    public void historyKeepsNewestSeven() {
        for (int i = 1; i <= 9; i++) {
            keys("0 " + i + " =");
        }
        JComboBox history = history();
        // After nine results, the list holds the header plus the seven newest, 3 to 9, each stored
        // with a leading space.
        assertEquals(8, history.getItemCount());
        for (int i = 1; i <= 7; i++) {
            assertEquals(" " + (i + 2), history.getItemAt(i));
        }
        history.setSelectedIndex(3);
        // Selecting index 3 puts 5 back on the board, and the next sum uses it.
        assertEquals(5, soroban.getNumber());
        keys("+ 0 1 =");
        assertEquals(6, soroban.getNumber());
    }

    @Test(timeout = 20000)
    public void aboutShowsOnceAndOkClosesIt() {
        final List<String> shown = new ArrayList<String>();
        // Every 200 ms on the event thread, this timer records the text of any visible
        // MessageJDialog and clicks its Ok button. The assertion expects exactly one capture,
        // which requires press to return only after the dialog has closed.
        Timer okTimer = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof MessageJDialog && w.isVisible()) {
                    MessageJDialog dialog = (MessageJDialog) w;
                    shown.add(find(dialog.getContentPane(), JTextArea.class, new ArrayList<JTextArea>()).get(0).getText());
                    press(find(dialog.getContentPane(), AbstractButton.class, new ArrayList<AbstractButton>()), "Ok");
                }
            }
        });
        okTimer.start();
        press(labels.getString("MENU_ITEM_ABOUT"));
        okTimer.stop();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).contains(Soroban.VERSION));
    }
}
