/*
 * Builds a Swing abacus calculator: a row of columns sized to the screen width, set between a west
 * frame and an east frame, with a history list, clear, zero and operator buttons, and File and
 * Help menus. Each operator press goes to input(), which reads the board with getNumber(),
 * combines it with the running Operand using the operator stored from the previous press, and cuts
 * the result to 16 digits. The result is then drawn back onto the columns by dispNumber() and
 * added to the history. Number, Operand, Operator and the static Keta.afterOp flag carry state
 * between presses: input() sets afterOp, while the zero button and history picks clear it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/*
 * version 1.4.4
 */
public class Soroban extends javax.swing.JFrame {

    // This constant is displayed by menu > help > about
    public static final String VERSION = "1.4.4";

    /**
     * One entry per column; index 0 is the leftmost and most significant column, as getNumber()
     * reads them.
     */
    private Keta[] keta;
    /**
     * These static fields are replaced by every Soroban constructor, so all instances share the
     * most recently built ones.
     */
    private static ImageBank ib;
    private static SoundEffect se;
    private static Waku wakuEast;
    private static Waku wakuWest;

    /**
     * Only a starting value; the constructor overwrites it with a count based on screen width.
     */
    int Keta_Num = 12;     //full column number of Soroban

    /** 最新の入力数値 */
    private long Number;
    /** 演算フェース */
    private long Operand;
    /** 最新の演算子 =,+,-,* 等 */
    private char Operator = '=';
    private JMenuItem aboutMenuItem;
    private JPanel buttonJPanel;
    private JButton clearJButton;
    private JPanel controlJPanel;
    private JButton divJButton;
    private JButton equalJButton;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JComboBox historyJComboBox;
    private JMenuBar menuBar;
    private JButton minusJButton;
    private JButton multiJButton;
    private JButton plusJButton;
    private JPanel sorobanJPanel;
    private JButton zeroJButton;

    /** Creates new form Soroban */
    public Soroban() {
        super("算盤 version " + VERSION);
        
        // Wider screens use scale 2. Example: width 1024 gives 1024 / 60 - 1 = 15 columns, while
        // width 240 keeps scale 1 and gives 240 / 30 - 1 = 7.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        int scale = 1;
        if(screenSize.width > 240) {
                scale = 2;
        }
        Keta_Num = (screenSize.width / (30 * scale)) - 1;
        // Caps the board at 32 columns; a 2560-wide screen would otherwise give 41.
        if(Keta_Num > 32) {
            Keta_Num = 32;
        }
        System.out.println("Keta_Num = " + Keta_Num + " scale = " + scale);
        
        // Must run before the lines below, which use the menus, buttons and combo box it creates.
        initComponents();

        ResourceBundle res = ResourceBundle.getBundle("resources/soroban");
        // The heading becomes index 0 of the history. It does not parse as a number, so selecting
        // it changes nothing on the board.
        historyJComboBox.addItem(" __   " + res.getString("CHOICE_HISTORY") + "   __ "); 
        historyJComboBox.setLightWeightPopupEnabled(true);

        // Menu fonts grow by 6 points. The menu bar starts at 24 points in initComponents, so it
        // ends at 30.
        menuBar.setFont(menuBar.getFont().deriveFont(menuBar.getFont().getSize() + 6.0F));
        fileMenu.setFont(fileMenu.getFont().deriveFont(fileMenu.getFont().getSize() + 6.0F));
        exitMenuItem.setFont(exitMenuItem.getFont().deriveFont(exitMenuItem.getFont().getSize() + 6.0F));
        helpMenu.setFont(helpMenu.getFont().deriveFont(helpMenu.getFont().getSize() + 6.0F));
        aboutMenuItem.setFont(aboutMenuItem.getFont().deriveFont(aboutMenuItem.getFont().getSize() + 6.0F));
        
        historyJComboBox.setFont(historyJComboBox.getFont().deriveFont(historyJComboBox.getFont().getSize() + 12.0F));
        clearJButton.setFont(clearJButton.getFont().deriveFont(clearJButton.getFont().getSize() + 12.0F));
        zeroJButton.setFont(zeroJButton.getFont().deriveFont(zeroJButton.getFont().getSize() + 12.0F));
        plusJButton.setFont(plusJButton.getFont().deriveFont(plusJButton.getFont().getSize() + 12.0F));
        minusJButton.setFont(minusJButton.getFont().deriveFont(minusJButton.getFont().getSize() + 12.0F));
        multiJButton.setFont(multiJButton.getFont().deriveFont(multiJButton.getFont().getSize() + 12.0F));
        divJButton.setFont(divJButton.getFont().deriveFont(divJButton.getFont().getSize() + 12.0F));
        equalJButton.setFont(equalJButton.getFont().deriveFont(equalJButton.getFont().getSize() + 12.0F));
        
        ib = new ImageBank(this,scale);
        se = new SoundEffect();
        
        keta = new Keta[Keta_Num];
        wakuEast = new Waku("East",this,scale,ib);
        wakuWest = new Waku("West",this,scale,ib);
        sorobanJPanel.add(wakuWest);
        // Columns 1, 4, 7 and so on get true. With 15 columns that is indices 1, 4, 7, 10 and 13.
        for (int i=0; i < Keta_Num; i++) {
        
            //定位ドットを追加
            if (1 == (i % 3)) {
                keta[i] = new Keta(true,ib,se);
            } else {
                keta[i] = new Keta(false,ib,se);
            }
            keta[i].setSize(ib.KetaWidth,ib.KetaHeight);
            // Every column starts showing zero.
            keta[i].setValueTen(0);
            keta[i].setValueChi(0);
            sorobanJPanel.add(keta[i]);
        }
        // The east frame is added last so FlowLayout puts it after the columns, on the right.
        sorobanJPanel.add(wakuEast);

        sorobanJPanel.doLayout();
        sorobanJPanel.updateUI();

        // windowの位置を中央付近に調整
        Dimension MySize = getSize();
        setLocation(screenSize.width / 2 - MySize.width / 2, 0);
        
        // 「パック」＝…内部コンポーネントの大きさに合わせてフレームの大きさを決める
        pack();
        
        // パックした後で再度位置を移動する
        moveToCenter();
    }
    
    /** 画面を中央に移動する */
    public void moveToCenter() {
        // Centers the frame on both axes and shows it. Example: a 1024x768 screen and a 600x300
        // frame give (212, 234).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension mySize = getSize();
        setLocation(screenSize.width/2 - mySize.width/2,
            screenSize.height/2 - mySize.height/2);
        setVisible(true);        
    }
    
    /**
     * Reads the columns left to right, shifting one decimal place per column. Example: trailing
     * columns 3, 0, 7 give 307.
     */
    long getNumber() {
        long num = 0;
        for (int i=0; i<Keta_Num; i++) {
                num = num * 10 + keta[i].getValue();
        }
        return num;
    }
    
    /** 入力された数値を画面上に展開する */
    void dispNumber(long num) {
        int signflag = 0;
        long l = 0;
        int n = 0;
        int i = 0;

        if (0 == num) {
            for (i=0; i<Keta_Num; i++) {
                keta[i].setValueTen(0);
                keta[i].setValueChi(0);
                keta[i].DispNumType = 0;
                keta[i].repaint();
            }
            return;
        }
        
        if (num >= 0) {
            signflag = 0;
            l = num;
        } else {
            signflag = -1;
            // Drawing uses the magnitude; the sign shows only as the minus mark below.
            l = num * -1;
        }
        i = Keta_Num - 1;
        while(true) {
            // Each digit is split into a five part and a ones part, and a sound is played for
            // each. Example: 7 sets ten to 5 with TAMA5, then chi to 2 with TAMA2.
            n = (int)(l % 10);
            if (n >= 5) {
                keta[i].setValueTen(5);
                se.play(se.TAMA5);
            } else {
                keta[i].setValueTen(0);
            }
            keta[i].setValueChi(n % 5);
            switch(n % 5) {
                case 1: se.play(se.TAMA1); break;
                case 2: se.play(se.TAMA2); break;
                case 3: se.play(se.TAMA3); break;
                case 4: se.play(se.TAMA4); break;
                default: break;
            }
            keta[i].DispNumType = 0;
            keta[i].repaint();
            // The loop also writes one leading zero column after the last digit, so i ends one
            // column left of the most significant digit; the minus mark goes there. It stops at
            // column 0, so a number as long as the board ends with i on its top digit.
            if (l == 0 || i == 0) break;
            l = l / 10;
            i --;
        }
        // The column left of the top digit gets the minus mark. If the number fills every column,
        // the top digit's own column shows it, and its beads still hold the digit.
        if (signflag == -1) {
            // 最上位桁の左隣にマイナス表示
            keta[i].DispNumType = -1;
            keta[i].repaint();
        }
    }

    /** 算盤上の数値をクリアする */
    private void clear() {
        keta[0].gowasan();
        for (int i=0; i<Keta_Num; i++) {
                keta[i].setValueTen(5);
                keta[i].setValueChi(0);
                keta[i].DispNumType = 0;
                // sleep の間は repaint が処理されないので、その場で描く
                keta[i].paint(keta[i].getGraphics());
        }
        try {
                // Blocks the calling thread for one second; an interruption just ends the pause
                // early.
                Thread.sleep(1000);
        } catch (Exception e) { }
        
        //入力値もクリア
        pack();        
        for (int i=0; i<Keta_Num; i++) {
                keta[i].setValueTen(0);
                keta[i].setValueChi(0);
                keta[i].DispNumType = 0;
                keta[i].repaint();
        }
        // With Operator '=' and afterOp true, the next operator press only records itself, so the
        // next calculation starts from a newly set value.
        Operator = '=';
        Keta.afterOp = true;
        Number = 0;
        Operand = 0;
    }

    /**
     * Returns true when key is one of + - * / % = and was handled. Returns false for any other
     * character, and when the pending operator is / or % and the board reads zero.
     */
    boolean input(char key) {
        int index = "+-*/%=".indexOf(key);
        if (index >= 0) {
            if (Keta.afterOp) {
                // 演算子を連続する場合、後ろ側を優先する
                // たとえば
                // 12 * - 3 = 
                // では、12 - 3, となる。
                // 12 + 3 - =
                // では15となる。
                Operator = key;
                return true;
            }

            // 算盤から値を取得
            Number = getNumber();
            // 0 では割らず、割る数を置き直すのを待つ
            if (Number == 0 && (Operator == '/' || Operator == '%')) {
                return false;
            }
            switch(Operator) {
                case '+': Operand += Number; break;
                case '-': Operand -= Number; break;
                case '*': Operand *= Number; break;
                case '/': Operand /= Number; break;
                case '%': Operand %= Number; break;
                // '=' drops the earlier result, so a value set after '=' starts a new calculation.
                case '=': Operand = Number;  break;
            }
            // 16桁までで演算する。
            Operand = Operand % 10000000000000000L;
            Number = Operand;
            System.out.println(Number);
            dispNumber(Number);          //画面に演算値を表示
            // The newest result goes to the end; once more than 8 entries exist, the oldest at
            // index 1 is removed, and index 0 is the heading line.
            historyJComboBox.addItem(" " + Number);
            if (historyJComboBox.getItemCount() > 8) {
                historyJComboBox.removeItemAt(1);
            }
            historyJComboBox.repaint();

            // This operator is applied on the next operator press, not now.
            Operator = key;             //今回演算子を記憶
            Keta.afterOp = true;        //計算モードにする
            return true;
        }
        return false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        sorobanJPanel = new JPanel();
        controlJPanel = new JPanel();
        historyJComboBox = new JComboBox();
        clearJButton = new JButton();
        buttonJPanel = new JPanel();
        zeroJButton = new JButton();
        plusJButton = new JButton();
        minusJButton = new JButton();
        multiJButton = new JButton();
        divJButton = new JButton();
        equalJButton = new JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();

        // Closing the window ends the whole JVM.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // No horizontal gap, so the frames and columns sit edge to edge, with 4 pixels above and
        // below.
        sorobanJPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 4));

        getContentPane().add(sorobanJPanel, BorderLayout.CENTER);

        // JComboBox reports both the deselected and the newly selected item. The handler reads
        // getSelectedItem() each time. Adding the first item to the empty box also selects it and
        // fires this listener.
        historyJComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                historyJComboBoxItemStateChanged(evt);
            }
        });

        controlJPanel.add(historyJComboBox);

        clearJButton.setMnemonic('C');
        ResourceBundle bundle = ResourceBundle.getBundle("resources/soroban");
        clearJButton.setText(bundle.getString("BUTTON_CLEAR")); // 'C'lear
        clearJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearJButtonActionPerformed(evt);
            }
        });

        controlJPanel.add(clearJButton);

        zeroJButton.setText("0");
        zeroJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zeroJButtonActionPerformed(evt);
            }
        });

        buttonJPanel.add(zeroJButton);

        plusJButton.setText("+");
        plusJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plusJButtonActionPerformed(evt);
            }
        });

        buttonJPanel.add(plusJButton);

        minusJButton.setText("-");
        minusJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minusJButtonActionPerformed(evt);
            }
        });

        buttonJPanel.add(minusJButton);

        multiJButton.setText("*");
        multiJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                multiJButtonActionPerformed(evt);
            }
        });

        buttonJPanel.add(multiJButton);

        divJButton.setText("/");
        divJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                divJButtonActionPerformed(evt);
            }
        });

        buttonJPanel.add(divJButton);

        equalJButton.setText("=");
        equalJButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                equalJButtonActionPerformed(evt);
            }
        });

        buttonJPanel.add(equalJButton);

        controlJPanel.add(buttonJPanel);

        getContentPane().add(controlJPanel, BorderLayout.SOUTH);

        // Only the menu bar gets this font face. The other components keep their look-and-feel
        // fonts, which the constructor only enlarges.
        menuBar.setFont(new Font("MS UI Gothic", 0, 24));
        fileMenu.setMnemonic('F');
        fileMenu.setText(bundle.getString("MENU_FILE")); // 'F'ile

        exitMenuItem.setMnemonic('X');
        exitMenuItem.setText(bundle.getString("MENU_ITEM_EXIT")); // E'X'it
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setMnemonic('H');
        helpMenu.setText(bundle.getString("MENU_HELP")); // 'H'elp

        aboutMenuItem.setMnemonic('A');
        aboutMenuItem.setText(bundle.getString("MENU_ITEM_ABOUT")); // 'A'bout 算盤
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The columns are not added yet; the constructor packs again after adding them.
        pack();
    }

    private void exitMenuItemActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void clearJButtonActionPerformed(ActionEvent evt) {
        clear();
    }

    /**
     * Clearing afterOp makes the next operator press compute with the zero board instead of only
     * replacing the pending operator.
     */
    private void zeroJButtonActionPerformed(ActionEvent evt) {
        dispNumber(0);
        Keta.afterOp = false;
    }

    private void plusJButtonActionPerformed(ActionEvent evt) {
        input('+');
    }

    private void minusJButtonActionPerformed(ActionEvent evt) {
        input('-');
    }

    private void multiJButtonActionPerformed(ActionEvent evt) {
        input('*');
    }

    private void divJButtonActionPerformed(ActionEvent evt) {
        input('/');
    }

    private void equalJButtonActionPerformed(ActionEvent evt) {
        input('=');
    }

    private void aboutMenuItemActionPerformed(ActionEvent evt) {
        MessageJDialog msgDialog = new MessageJDialog(this,true,VERSION);
        msgDialog.pack();
        msgDialog.setVisible(true);
    }

    /**
     * History entries are stored as a space plus the number, so trim() is needed before parsing.
     * Example: " 15" draws 15. The heading fails to parse and is ignored. A parsed value counts as
     * newly entered input, because afterOp becomes false.
     */
    private void historyJComboBoxItemStateChanged(ItemEvent evt) {
        String str = (String)historyJComboBox.getSelectedItem();
        System.out.print(str + "\n");
        long num = 0;
        boolean status = true;
        try { 
            num = Long.valueOf(str.trim()).longValue();
        } catch(NumberFormatException nfe) {
            status = false;
        }
        if (status) {
            dispNumber(num);
            Keta.afterOp = false;
        }
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds the frame on the event dispatch thread. The constructor has already shown it
        // through moveToCenter(), so this setVisible call changes nothing further.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Soroban().setVisible(true);
            }
        });
    }
   
}
