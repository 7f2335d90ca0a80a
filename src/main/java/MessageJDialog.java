/*
 * Shows a small about dialog whose text area reports the given version string, sized to its
 * contents and centered on the screen. initComponents must run first, because it creates the
 * fields that the constructor then sets. The Ok button only hides the dialog, while the window
 * close box disposes it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * MessageJDialog.java
 * バージョン情報を表示するダイアログ
 */

public class MessageJDialog extends JDialog {

    /**
     * Creates new form MessageJDialog
     * @param parent 親フレーム
     * @param modal モーダル
     * @param version バージョン番号表示
     */
    public MessageJDialog(Frame parent, boolean modal, String version) {
        super (parent, modal);
        initComponents();
        // Enlarges the current font by 4 points, e.g. from 12 to 16.
        msgTextArea.setFont(msgTextArea.getFont().deriveFont(msgTextArea.getFont().getSize() + 4f));
        msgTextArea.setText("この作品について\nCopyright 2002-2010\nexample-author All Rights Reserved.\nSoroban Version " + version);
        // Packing again after the larger font and text are set fixes the size that moveToCenter
        // reads.
        pack();
        moveToCenter();
    }

    /**
     * Places the dialog's center on the screen's center; e.g. a 300 by 200 dialog on a 1920 by
     * 1080 screen goes to 810, 440.
     */
    public void moveToCenter() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension mySize = getSize();
        setLocation(screenSize.width / 2 - mySize.width / 2,
            screenSize.height / 2 - mySize.height / 2);
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        msgTextArea = new JTextArea();
        okJButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        msgTextArea.setColumns(20);
        msgTextArea.setRows(5);
        jScrollPane1.setViewportView(msgTextArea);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        okJButton.setMnemonic('O');
        okJButton.setText("Ok");
        okJButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okJButtonActionPerformed(evt);
            }
        });

        getContentPane().add(okJButton, BorderLayout.PAGE_END);

        pack();
    }

    private void okJButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    /**
     * for Debug
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                MessageJDialog dialog;
                dialog = new MessageJDialog(new javax.swing.JFrame(), true, "1.0");
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private JScrollPane jScrollPane1;
    private JTextArea msgTextArea;
    private JButton okJButton;
}
