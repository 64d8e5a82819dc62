/*
 * A Swing window that drives a CAN interface through one static CANLight: the user picks hardware,
 * baud rate and frame type, initializes, then sets ID filters, writes frames and reads received
 * ones into a table. Button handlers call CANLight and route most nonzero statuses through
 * getErrorName into red text in the info area. One HashMap is handed both to a TableMessageThread,
 * started once in the constructor, and to each CANReadThread that changeReadMode builds on every
 * successful Initialize or read-mode switch. Initialize must succeed before showConnectedState
 * enables the bus controls, and Release reverses that.
 */
package peak.demo;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;

import peak.canlight.CANLight;
import peak.canlight.CANMessage;
import peak.canlight.RcvEventDispatcher;

/**
 * The frame keeps no separate connection flag: whether btnRelease is enabled is what marks the
 * device as open, and btnReleaseActionPerformed tests exactly that.
 */
public class Application extends JFrame {

    private JButton btnClose;
    private JButton btnDllInfo;
    private JButton btnGetUsbDevNumber;
    private JButton btnInfo;
    private JButton btnInit;
    private JButton btnRelease;
    private JButton btnResetClient;
    private JButton btnResetFilter;
    private JButton btnSetFilter;
    private JButton btnSetUsbDevNumber;
    private JButton btnWrite;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private JComboBox cbbBaudrates;
    private JComboBox cbbHws;
    private JComboBox cbbIO;
    private JComboBox cbbInterrupt;
    private JComboBox cbbMsgType;
    private JCheckBox chbExtended;
    private JCheckBox chbRemote;
    private JCheckBox chbTimeStamp;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanelFilter;
    private JPanel jPanelHardware;
    private JPanel jPanelInfo;
    private JPanel jPanelRead;
    private JPanel jPanelWrite;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSpinner nudDevNumber;
    private JSpinner nudLength;
    private JRadioButton rdbEvent;
    private JRadioButton rdbExtended;
    private JRadioButton rdbStandard;
    private JRadioButton rdbTimer;
    private JTable tableMessage;
    private JTextField txtData0;
    private JTextField txtData1;
    private JTextField txtData2;
    private JTextField txtData3;
    private JTextField txtData4;
    private JTextField txtData5;
    private JTextField txtData6;
    private JTextField txtData7;
    private JTextField txtID;
    private JTextField txtIdFrom;
    private JTextField txtIdTo;
    private JTextArea txtInfo;
    
    /**
     * Shown by the splash screen that splash builds before any component of the frame exists.
     */
    private static final String VersionInformation  = "Version 2.0";
    public static final Object token = new Object();
    /**
     * Static, so every Application instance in the JVM shares one CANLight, and every hardware
     * call in this class goes through it.
     */
    private static CANLight canLight = new CANLight();
    /**
     * Null until the first successful Initialize, which is why chbTimeStampActionPerformed and
     * btnReleaseActionPerformed test it for null; each changeReadMode call replaces it after
     * interrupting and joining the previous one.
     */
    CANReadThread canReadThread;
    /**
     * Started once in the constructor over tableMessage and receivedData; Release and read-mode
     * switches do not touch it.
     */
    TableMessageThread tableMessageThread;
    
    /**
     * The same map instance goes to tableMessageThread and to every CANReadThread that
     * changeReadMode creates, so it outlives any single reader; the raw HashMap leaves its key and
     * value types to those classes.
     */
    private HashMap receivedData = new HashMap();
    /**
     * Built once in the constructor and then added to or removed from the view as the same object
     * by chbTimeStampActionPerformed, so its width and header settings survive each toggle.
     */
    private TableColumn columnTimeStamp = null;

    public Application() {

        // Called before initComponents; any exception from building or showing the splash is
        // caught inside splash, so a splash failure cannot stop the frame from being built.
        splash(VersionInformation);

        // Initialize the form
        initComponents();
        // Class.getResource resolves the relative path against this class's package, peak/demo, so
        // the icon file must sit in an image folder next to the class.
        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("image/IconPeak.png"));
        setIconImage(icon);
        // Initialize the TimeStamp column
        columnTimeStamp = new TableColumn();
        columnTimeStamp.setMinWidth(100);
        columnTimeStamp.setMaxWidth(100);
        columnTimeStamp.setWidth(100);
        columnTimeStamp.setResizable(false);
        columnTimeStamp.setHeaderValue("Rcv Time");
        // Model index 5 is the Rcv Time column of the six-column model created in initComponents,
        // so this view column shows that model data whenever it is in the column model; the fixed
        // width of 100 matches the preferred width set there.
        columnTimeStamp.setModelIndex(5);
        // Leave only 5 columns, the last one is the TimeStamp
        tableMessage.getColumnModel().removeColumn(
                tableMessage.getColumnModel().getColumn(tableMessage.getColumnModel().getColumnCount()-1));
        // Apply the I/O configuration of the default hardware
        cbbHwsActionPerformed(null);
        // At this point the checkbox is unselected and no reader exists, so this only asks the
        // column model to drop columnTimeStamp, which it does not yet hold;
        // DefaultTableColumnModel ignores a column it does not contain, so the view stays at five
        // columns.
        chbTimeStampActionPerformed(null);

        // Started last, after the timestamp column is settled, and given the same receivedData map
        // that every later reader thread also receives.
        tableMessageThread = new TableMessageThread(tableMessage, receivedData);
        tableMessageThread.start();
    }

    /**
     * Creates every control before configuring any, because the layout groups below refer to all
     * of them. The order of entries inside each combo box matters, since handlers act on selected
     * indices rather than on the texts.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanelHardware = new javax.swing.JPanel();
        cbbHws = new javax.swing.JComboBox();
        btnInfo = new javax.swing.JButton();
        btnDllInfo = new javax.swing.JButton();
        btnInit = new javax.swing.JButton();
        btnRelease = new javax.swing.JButton();
        btnGetUsbDevNumber = new javax.swing.JButton();
        btnSetUsbDevNumber = new javax.swing.JButton();
        nudDevNumber = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cbbBaudrates = new javax.swing.JComboBox();
        cbbMsgType = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        cbbIO = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        cbbInterrupt = new javax.swing.JComboBox();
        jPanelFilter = new javax.swing.JPanel();
        rdbExtended = new javax.swing.JRadioButton();
        rdbStandard = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtIdFrom = new javax.swing.JTextField();
        txtIdTo = new javax.swing.JTextField();
        btnSetFilter = new javax.swing.JButton();
        btnResetFilter = new javax.swing.JButton();
        jPanelRead = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tableMessage = new javax.swing.JTable();
        chbTimeStamp = new javax.swing.JCheckBox();
        jLabel10 = new javax.swing.JLabel();
        rdbTimer = new javax.swing.JRadioButton();
        rdbEvent = new javax.swing.JRadioButton();
        jPanelInfo = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtInfo = new javax.swing.JTextArea();
        jPanelWrite = new javax.swing.JPanel();
        txtID = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        nudLength = new javax.swing.JSpinner();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtData0 = new javax.swing.JTextField();
        btnWrite = new javax.swing.JButton();
        chbExtended = new javax.swing.JCheckBox();
        chbRemote = new javax.swing.JCheckBox();
        txtData1 = new javax.swing.JTextField();
        txtData2 = new javax.swing.JTextField();
        txtData3 = new javax.swing.JTextField();
        txtData4 = new javax.swing.JTextField();
        txtData5 = new javax.swing.JTextField();
        txtData6 = new javax.swing.JTextField();
        txtData7 = new javax.swing.JTextField();
        btnClose = new javax.swing.JButton();
        btnResetClient = new javax.swing.JButton();

        // EXIT_ON_CLOSE ends the JVM only after the window-closing listeners have run, so
        // formWindowClosing gets to release the hardware first.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("I CAN Do It! - Light");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanelHardware.setBorder(javax.swing.BorderFactory.createTitledBorder("Hardware"));

        cbbHws.setMaximumRowCount(15);
        // The position of each entry is its meaning elsewhere: the index goes straight to
        // initializeAPI, indices 0, 1, 8 and 9 enable the I/O settings in cbbHwsActionPerformed,
        // and 6 and 7 enable the USB controls in showConnectedState. Inserting or reordering
        // entries would change all three.
        cbbHws.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ISA", "ISA 2-CH", "PCI", "PCI 2-CH", "PCC", "PCC 2-CH", "USB 1-CH", "USB 2-CH", "DONGLE PRO", "DONGLE" }));
        cbbHws.setMinimumSize(new java.awt.Dimension(128, 18));
        cbbHws.setPreferredSize(new java.awt.Dimension(128, 20));
        cbbHws.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbbHwsActionPerformed(evt);
            }
        });

        btnInfo.setText("Get Info");
        // Like the other bus buttons, Get Info starts disabled; showConnectedState enables it only
        // after Initialize returns status 0.
        btnInfo.setEnabled(false);
        btnInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInfoActionPerformed(evt);
            }
        });

        btnDllInfo.setText("Get Dll Info");
        btnDllInfo.setEnabled(false);
        btnDllInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDllInfoActionPerformed(evt);
            }
        });

        btnInit.setText("Initialize");
        btnInit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInitActionPerformed(evt);
            }
        });

        btnRelease.setText("Release");
        btnRelease.setEnabled(false);
        btnRelease.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReleaseActionPerformed(evt);
            }
        });

        btnGetUsbDevNumber.setText("Get USB Device Number");
        btnGetUsbDevNumber.setEnabled(false);
        btnGetUsbDevNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetUsbDevNumberActionPerformed(evt);
            }
        });

        btnSetUsbDevNumber.setText("Set USB Device Number");
        btnSetUsbDevNumber.setEnabled(false);
        btnSetUsbDevNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetUsbDevNumberActionPerformed(evt);
            }
        });

        // Device numbers run from 0 to 255 in steps of 1, and btnSetUsbDevNumberActionPerformed
        // passes the chosen value unchanged.
        nudDevNumber.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

        jLabel1.setText("Baudrate:");

        jLabel2.setText("Msg Type:");

        cbbBaudrates.setMaximumRowCount(15);
        // The order must match the switch in getBaudrate, which turns the selected index, not this
        // text, into the code passed to init.
        cbbBaudrates.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1 MBit/sec", "500 KBit/sec", "250 KBit/sec", "125 KBit/sec", "100 KBit/sec", "50 KBit/sec", "20 KBit/sec", "10 KBit/sec", "5 KBit/sec" }));
        cbbBaudrates.setMinimumSize(new java.awt.Dimension(128, 18));
        cbbBaudrates.setPreferredSize(new java.awt.Dimension(128, 20));

        cbbMsgType.setMaximumRowCount(15);
        // getFrameType maps index 0 to frame type 0 and index 1 to 1, so this order must stay
        // Standard then Extended.
        cbbMsgType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Standard", "Extended" }));
        cbbMsgType.setMinimumSize(new java.awt.Dimension(128, 18));
        cbbMsgType.setPreferredSize(new java.awt.Dimension(128, 20));

        jLabel3.setText("I/O Address:");

        cbbIO.setMaximumRowCount(15);
        // Each text is read as hexadecimal by getIOAddress, so "02A0" gives 672; the trailing "h"
        // in the info text after Initialize is appended there, not stored here.
        cbbIO.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "0100", "0120", "0140", "0200", "0220", "0240", "0260", "0278", "0280", "02A0", "02C0", "02E0", "02E8", "02F8", "0300", "0320", "0340", "0360", "0378", "0380", "03BC", "03E0", "03E8", "03F8" }));
        cbbIO.setMinimumSize(new java.awt.Dimension(128, 18));
        cbbIO.setPreferredSize(new java.awt.Dimension(128, 20));

        jLabel4.setText("Interrupt:");

        cbbInterrupt.setMaximumRowCount(15);
        // getInterrupt parses these texts as decimal, so "10" gives 10.
        cbbInterrupt.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "3", "4", "5", "7", "9", "10", "11", "12", "15" }));
        cbbInterrupt.setMinimumSize(new java.awt.Dimension(128, 18));
        cbbInterrupt.setPreferredSize(new java.awt.Dimension(128, 20));

        // Three rows: the hardware combo with the info, init and release buttons; the USB number
        // controls; and four label-over-combo columns for baud rate, frame type, I/O address and
        // interrupt.
        GroupLayout jPanelHardwareLayout = new GroupLayout(jPanelHardware);
        jPanelHardware.setLayout(jPanelHardwareLayout);
        jPanelHardwareLayout.setHorizontalGroup(
            jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHardwareLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHardwareLayout.createSequentialGroup()
                        .addComponent(cbbHws, 0, 78, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnInfo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDllInfo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnInit, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRelease, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelHardwareLayout.createSequentialGroup()
                        .addComponent(btnGetUsbDevNumber, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSetUsbDevNumber, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nudDevNumber, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelHardwareLayout.createSequentialGroup()
                        .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbbBaudrates, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(cbbMsgType, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(cbbIO, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(cbbInterrupt, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanelHardwareLayout.setVerticalGroup(
            jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHardwareLayout.createSequentialGroup()
                .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbbHws, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnInfo)
                    .addComponent(btnDllInfo)
                    .addComponent(btnInit)
                    .addComponent(btnRelease))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnGetUsbDevNumber)
                    .addComponent(btnSetUsbDevNumber)
                    .addComponent(nudDevNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelHardwareLayout.createSequentialGroup()
                            .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanelHardwareLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cbbBaudrates, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbbMsgType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanelHardwareLayout.createSequentialGroup()
                            .addComponent(jLabel3)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cbbIO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelHardwareLayout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbbInterrupt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelFilter.setBorder(javax.swing.BorderFactory.createTitledBorder("Message Filter"));

        // Both filter radio buttons share buttonGroup1, so selecting one deselects the other;
        // Standard starts selected, matching the three-digit default that checkFilterId uses.
        buttonGroup1.add(rdbExtended);
        rdbExtended.setText("Extended");
        rdbExtended.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbExtendedActionPerformed(evt);
            }
        });

        buttonGroup1.add(rdbStandard);
        rdbStandard.setSelected(true);
        rdbStandard.setText("Standard");
        rdbStandard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbStandardActionPerformed(evt);
            }
        });

        jLabel5.setText("From:");

        jLabel6.setText("To:");

        // The bound starts as a single "0"; checkFilterId pads it to full width only when the
        // field loses focus or the filter frame type changes.
        txtIdFrom.setColumns(3);
        txtIdFrom.setText("0");
        txtIdFrom.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdFromFocusLost(evt);
            }
        });
        txtIdFrom.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdFromKeyTyped(evt);
            }
        });

        txtIdTo.setText("0");
        txtIdTo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdToFocusLost(evt);
            }
        });
        txtIdTo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdToKeyTyped(evt);
            }
        });

        btnSetFilter.setText("Set");
        btnSetFilter.setEnabled(false);
        btnSetFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetFilterActionPerformed(evt);
            }
        });

        btnResetFilter.setText("Reset");
        btnResetFilter.setEnabled(false);
        btnResetFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetFilterActionPerformed(evt);
            }
        });

        GroupLayout jPanelFilterLayout = new GroupLayout(jPanelFilter);
        jPanelFilter.setLayout(jPanelFilterLayout);
        jPanelFilterLayout.setHorizontalGroup(
            jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFilterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rdbStandard)
                    .addComponent(rdbExtended))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(txtIdFrom, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addGroup(jPanelFilterLayout.createSequentialGroup()
                        .addComponent(txtIdTo, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSetFilter)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnResetFilter)))
                .addContainerGap(142, Short.MAX_VALUE))
        );
        jPanelFilterLayout.setVerticalGroup(
            jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFilterLayout.createSequentialGroup()
                .addGroup(jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rdbStandard)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelFilterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rdbExtended)
                    .addComponent(txtIdFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtIdTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSetFilter)
                    .addComponent(btnResetFilter)))
        );

        jPanelRead.setBorder(javax.swing.BorderFactory.createTitledBorder("Read Messages"));

        // The model always keeps six columns, with the receive time at index 5; showing or hiding
        // the time stamp only changes which columns the view holds.
        tableMessage.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Type", "ID", "Length", "Data", "Count", "Rcv Time"
            }
        ) {
            // Every cell is read-only, so the table is for display only; the array length must
            // stay equal to the column count, or isCellEditable would index past its end.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With header reordering off the view order stays Type, ID, Length, Data, Count, and a
        // re-added time stamp column always ends up last.
        tableMessage.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(tableMessage);

        tableMessage.getColumnModel().getColumn(0).setResizable(false);
        tableMessage.getColumnModel().getColumn(0).setPreferredWidth(70);
        tableMessage.getColumnModel().getColumn(1).setResizable(false);
        tableMessage.getColumnModel().getColumn(1).setPreferredWidth(70);
        tableMessage.getColumnModel().getColumn(2).setResizable(false);
        tableMessage.getColumnModel().getColumn(2).setPreferredWidth(50);
        tableMessage.getColumnModel().getColumn(3).setResizable(false);
        tableMessage.getColumnModel().getColumn(3).setPreferredWidth(170);
        tableMessage.getColumnModel().getColumn(4).setResizable(false);
        tableMessage.getColumnModel().getColumn(4).setPreferredWidth(70);
        tableMessage.getColumnModel().getColumn(5).setResizable(false);
        tableMessage.getColumnModel().getColumn(5).setPreferredWidth(100);

        chbTimeStamp.setText("Show Time Stamp");
        // Disabled until connected; showConnectedState(false) also unchecks it and removes the
        // column again.
        chbTimeStamp.setEnabled(false);
        chbTimeStamp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbTimeStampActionPerformed(evt);
            }
        });

        jLabel10.setText("Read Method:");

        buttonGroup2.add(rdbTimer);
        // Timer reading is the default, and btnInitActionPerformed passes this selection to
        // changeReadMode once Initialize succeeds.
        rdbTimer.setSelected(true);
        rdbTimer.setText("By Timer");
        rdbTimer.setEnabled(false);
        rdbTimer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTimerActionPerformed(evt);
            }
        });

        buttonGroup2.add(rdbEvent);
        rdbEvent.setText("By Event");
        rdbEvent.setEnabled(false);
        rdbEvent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEventActionPerformed(evt);
            }
        });

        GroupLayout jPanelReadLayout = new GroupLayout(jPanelRead);
        jPanelRead.setLayout(jPanelReadLayout);
        jPanelReadLayout.setHorizontalGroup(
            jPanelReadLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelReadLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelReadLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(chbTimeStamp)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
                    .addGroup(jPanelReadLayout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(rdbTimer)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rdbEvent)))
                .addContainerGap())
        );
        jPanelReadLayout.setVerticalGroup(
            jPanelReadLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelReadLayout.createSequentialGroup()
                .addGroup(jPanelReadLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(rdbTimer)
                    .addComponent(rdbEvent))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chbTimeStamp))
        );

        jPanelInfo.setBorder(javax.swing.BorderFactory.createTitledBorder("Information"));

        txtInfo.setColumns(20);
        txtInfo.setEditable(false);
        txtInfo.setLineWrap(true);
        txtInfo.setRows(5);
        txtInfo.setText("Select a Hardware and a configuration for it. Then click \"Initialize\" button");
        jScrollPane3.setViewportView(txtInfo);

        GroupLayout jPanelInfoLayout = new GroupLayout(jPanelInfo);
        jPanelInfo.setLayout(jPanelInfoLayout);
        jPanelInfoLayout.setHorizontalGroup(
            jPanelInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelInfoLayout.setVerticalGroup(
            jPanelInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
        );

        jPanelWrite.setBorder(javax.swing.BorderFactory.createTitledBorder("Write Messages"));

        txtID.setText("0");
        txtID.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIDFocusLost(evt);
            }
        });
        txtID.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIDKeyTyped(evt);
            }
        });

        jLabel7.setText("ID (Hex):");

        // Length runs from 0 to 8. It is set to 8 before the change listener is added, so
        // nudLengthStateChanged does not run here and all eight data boxes keep their default
        // enabled state.
        nudLength.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));
        nudLength.setValue(Integer.valueOf(8));
        nudLength.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                nudLengthStateChanged(evt);
            }
        });

        jLabel8.setText("Length:");

        jLabel9.setText("Data (0..7):");

        txtData0.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Each data box starts with two hex digits, the same form checkDataBox restores on focus
        // loss.
        txtData0.setText("00");
        txtData0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData0FocusLost(evt);
            }
        });
        txtData0.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData0KeyTyped(evt);
            }
        });

        btnWrite.setText("Write Message");
        btnWrite.setEnabled(false);
        btnWrite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnWriteActionPerformed(evt);
            }
        });

        // This box sets both the type code in btnWriteActionPerformed and the width and limit that
        // txtID is normalized to.
        chbExtended.setText("Extended Frame");
        chbExtended.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        chbExtended.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbExtendedActionPerformed(evt);
            }
        });

        // Checking it hides the data boxes, and btnWriteActionPerformed then skips the data bytes
        // and sets the remote bit.
        chbRemote.setText("Remote Request");
        chbRemote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbRemoteActionPerformed(evt);
            }
        });

        txtData1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtData1.setText("00");
        txtData1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData1FocusLost(evt);
            }
        });
        txtData1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData1KeyTyped(evt);
            }
        });

        txtData2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtData2.setText("00");
        txtData2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData2FocusLost(evt);
            }
        });
        txtData2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData2KeyTyped(evt);
            }
        });

        txtData3.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtData3.setText("00");
        txtData3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData3FocusLost(evt);
            }
        });
        txtData3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData3KeyTyped(evt);
            }
        });

        txtData4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtData4.setText("00");
        txtData4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData4FocusLost(evt);
            }
        });
        txtData4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData4KeyTyped(evt);
            }
        });

        txtData5.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtData5.setText("00");
        txtData5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData5FocusLost(evt);
            }
        });
        txtData5.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData5KeyTyped(evt);
            }
        });

        txtData6.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtData6.setText("00");
        txtData6.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData6FocusLost(evt);
            }
        });
        txtData6.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData6KeyTyped(evt);
            }
        });

        txtData7.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtData7.setText("00");
        txtData7.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtData7FocusLost(evt);
            }
        });
        txtData7.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtData7KeyTyped(evt);
            }
        });

        GroupLayout jPanelWriteLayout = new GroupLayout(jPanelWrite);
        jPanelWrite.setLayout(jPanelWriteLayout);
        jPanelWriteLayout.setHorizontalGroup(
            jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelWriteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelWriteLayout.createSequentialGroup()
                        .addGroup(jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(txtID, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(nudLength)
                            .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addGroup(jPanelWriteLayout.createSequentialGroup()
                                .addComponent(txtData0, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtData1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtData2, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtData3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtData4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtData5, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtData6, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtData7, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnWrite))))
                    .addGroup(jPanelWriteLayout.createSequentialGroup()
                        .addComponent(chbExtended)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chbRemote)))
                .addContainerGap(21, Short.MAX_VALUE))
        );
        jPanelWriteLayout.setVerticalGroup(
            jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelWriteLayout.createSequentialGroup()
                .addGroup(jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nudLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtData7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnWrite))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelWriteLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(chbExtended)
                    .addComponent(chbRemote)))
        );

        btnClose.setText("Close");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        btnResetClient.setText("Reset Client");
        btnResetClient.setEnabled(false);
        btnResetClient.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetClientActionPerformed(evt);
            }
        });

        // The panels are stacked top to bottom as Hardware, Write, Filter, Read and Information,
        // with Reset Client and Close on the last row, right-aligned.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelHardware, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelWrite, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelRead, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelInfo, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnResetClient)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelHardware, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelWrite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelRead, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnClose)
                    .addComponent(btnResetClient))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // pack sizes the frame to the layout's preferred sizes; since setResizable(false) was
        // called, that size stays fixed.
        pack();
    }

    private void btnInitActionPerformed(ActionEvent evt) {
        // Any exception from the hardware calls or from parsing the I/O combos lands in the catch
        // and is shown as red text, so it never escapes the event handler.
        try {

            // Initialize master hardware with the selected index
            if (canLight.initializeAPI(cbbHws.getSelectedIndex())) {
                int res;
                
                // Initialize selected Hardware
                if (cbbIO.isEnabled())
                    // Include I/O address and Interrupt only for ISA, DONGLE and DONGLE PRO
                    res = canLight.init(
                        this.getBaudrate(),
                        this.getFrameType(),
                        this.getIOAddress(),
                        this.getInterrupt()
                    );
                else
                    // Plugged HW Initialization
                    res = canLight.init(
                        this.getBaudrate(),
                        this.getFrameType()
                    );
                // Status 0 means success. The read mode is set up before showConnectedState
                // enables the controls, so a reader for the chosen mode is in place by the time
                // Write and Release become clickable.
                if (res == 0) {
                    this.changeReadMode(rdbTimer.isSelected());
                    this.showConnectedState(true);
                    
                    // Example: PCI at 500 KBit/sec with Standard frames gives three lines; ISA,
                    // ISA 2-CH, DONGLE PRO and DONGLE add lines such as "I/O Addr.: 0378h" and
                    // "Interrupt: 7".
                    String textInfo = "Active Hardware: "+cbbHws.getSelectedItem().toString();
                    textInfo += "\r\nBaud Rate: "+ cbbBaudrates.getSelectedItem().toString();
                    textInfo += "\r\nFrame Type: "+cbbMsgType.getSelectedItem().toString();
                    if (cbbIO.isEnabled()) {
                        textInfo += "\r\nI/O Addr.: "+cbbIO.getSelectedItem().toString()+"h";
                        textInfo += "\r\nInterrupt: "+cbbInterrupt.getSelectedItem().toString();
                    }
                    this.showInfo(textInfo, false);
                } else {
                    this.showInfo(this.getErrorName(res), true);
                }
            } else {
                // Reached when initializeAPI returns false for the chosen hardware index; init is
                // not called and the controls stay in the disconnected state.
                MessageBoxes.ShowError(
                    "DLL 2.x or later are required to run this program.\r\n" +
                    "Please, download lastest DLL version on http://www.acme.example " +
                    "or refer to the documentation for more information.", "Dll Version");
            }
        } catch (Exception ex) {
            this.showInfo(ex.toString(), true);
        }
    }

    private void cbbHwsActionPerformed(ActionEvent evt) {
        Boolean enableIOConfig = false;
        // Indices 0, 1, 8 and 9 are ISA, ISA 2-CH, DONGLE PRO and DONGLE; they set the flag and
        // fall through to the break in default. Because btnInitActionPerformed tests
        // cbbIO.isEnabled(), this state also decides which init overload runs. evt is not read, so
        // the constructor can pass null.
        switch (this.cbbHws.getSelectedIndex()) {
            case 0:
            case 1:
            case 8:
            case 9:
                // I/O address, interrupt or both parameters are required
                enableIOConfig = true;
            default: // Only for another Hardware I/O address and Interrupt are not required
                break;
        }
        this.cbbIO.setEnabled(enableIOConfig);
        this.cbbInterrupt.setEnabled(enableIOConfig);
    }

    private void btnInfoActionPerformed(ActionEvent evt) {
        StringBuffer strVersion = new StringBuffer("");
        // An empty StringBuffer is handed to getVersionInfo; its content is shown as normal text
        // only on status 0, otherwise the status is turned into its message.
        int res = canLight.getVersionInfo(strVersion);
        if (res == 0) {
            this.showInfo(strVersion.toString(), false);
        } else {
            this.showInfo(this.getErrorName(res), true);
        }
    }

    private void btnDllInfoActionPerformed(ActionEvent evt) {
        StringBuffer strVersion = new StringBuffer("");
        int res = canLight.getDLLVersionInfo(strVersion);
        if (res == 0) {
            // The hardware name goes in front of the returned text, so for USB 1-CH the info reads
            // "USB 1-CH Dll Version: " followed by whatever the call left in the buffer.
            strVersion.insert(0,
                    this.cbbHws.getSelectedItem().toString()+
                    " Dll Version: ");
            this.showInfo(strVersion.toString(), false);
        } else {
            this.showInfo(this.getErrorName(res), true);
        }
    }

    private void btnGetUsbDevNumberActionPerformed(ActionEvent evt) {
        // A one-element array serves as the output slot for getUSBDeviceNr, and deviceNumber[0] is
        // read only when the status is 0.
        int[] deviceNumber = new int[1];
        String strInfo = "";
        int res = canLight.getUSBDeviceNr(deviceNumber);
        if (res == 0) {
            strInfo = "USB Device Number is: "+Integer.valueOf(deviceNumber[0]).toString();
            MessageBoxes.ShowMessage(strInfo,"GetUSBDevNr");
        } else {
            // Unlike showInfo, this sets the text without choosing a colour, so the message
            // appears in whatever colour the last showInfo call left.
            this.txtInfo.setText(this.getErrorName(res));
        }
    }

    private void btnSetUsbDevNumberActionPerformed(ActionEvent evt) {
            String strInfo = "";
            // The spinner holds an Integer from 0 to 255, which is converted through its string
            // form.
            int deviceNumber = Integer.parseInt(nudDevNumber.getValue().toString());
            int res = canLight.setUSBDeviceNr(
                deviceNumber
            );
            if (res == 0) {
                    strInfo = "USB Device Number was successfully changed to: "+
                            Integer.valueOf(deviceNumber).toString();
                    MessageBoxes.ShowMessage(strInfo,"SetUSBDevNr");
            } else {
                    this.txtInfo.setText(this.getErrorName(res));
            }
    }

    /**
     * Has an effect only while connected, because btnReleaseActionPerformed checks whether
     * btnRelease is enabled.
     */
    private void formWindowClosing(WindowEvent evt) {
        this.btnReleaseActionPerformed(null);
    }

    /**
     * Called by the checkbox, from the constructor and from showConnectedState(false). An existing
     * reader is told whether to use the time-stamped read, and changeReadMode copies the same flag
     * into each new reader. Adding places columnTimeStamp at the right end of the view.
     */
    private void chbTimeStampActionPerformed(ActionEvent evt) {
        if (canReadThread != null)
            canReadThread.setUseReadEx(this.chbTimeStamp.isSelected());
        if (this.chbTimeStamp.isSelected())
            this.tableMessage.getColumnModel().addColumn(columnTimeStamp);
        else
            this.tableMessage.getColumnModel().removeColumn(columnTimeStamp);
    }

    private void btnReleaseActionPerformed(ActionEvent evt) {
        // btnRelease being enabled stands for an open device, so closing the window or clicking
        // Close while disconnected skips canLight.close entirely.
        if (btnRelease.isEnabled()) {
            int ret = canLight.close();
            if (ret == 0) {
                try {
                    // The reader is interrupted and waited for before the controls switch to
                    // disconnected, so no reader is left running when Initialize can be clicked
                    // again. In event mode the thread was never started, and join then returns at
                    // once because the thread is not alive.
                    if ((canReadThread != null) && (!canReadThread.isInterrupted())) {
                        canReadThread.interrupt();
                        canReadThread.join();
                    }
                    this.showConnectedState(false);
                    this.showInfo("Hardware was successfully Released.\r\n", false);
                } catch (InterruptedException ex) {
                    this.showInfo(ex.toString(), true);
                }
            } else {
                // If close fails, the controls stay in the connected state and only the status
                // message is shown.
                this.showInfo(this.getErrorName(ret), true);
            }
        }
    }

    private void txtIdFromKeyTyped(KeyEvent evt) {
        // Key filter shared by every hex field. The character is upper-cased only for the test, so
        // 'a' to 'f' pass but are inserted as typed; codes 48 to 57 are '0' to '9', 65 to 70 are
        // 'A' to 'F', and 8 is backspace. Consuming the event keeps any other typed character out
        // of the field.
        char chCheck = Character.toUpperCase(evt.getKeyChar());
        if (chCheck == 8) return; // backspace
        if ((chCheck > 47) && (chCheck < 58)) return; // 0..9
        if ((chCheck > 64) && (chCheck < 71)) return; // A..F
        evt.consume();
    }

    private void txtIdToKeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtIdFromFocusLost(FocusEvent evt) {
        // On focus loss the bound is normalized to the width and limit of the frame type chosen by
        // the filter's radio buttons.
        this.checkFilterId( (JTextField) evt.getComponent(), this.rdbExtended.isSelected());
    }

    private void txtIdToFocusLost(FocusEvent evt) {
        this.checkFilterId( (JTextField) evt.getComponent(), this.rdbExtended.isSelected());
    }

    private void rdbStandardActionPerformed(ActionEvent evt) {
        // Switching to Standard truncates both bounds to three characters and caps them at 7FF.
        if (this.rdbStandard.isSelected()) {
            this.checkFilterId(this.txtIdFrom, this.rdbExtended.isSelected());
            this.checkFilterId(this.txtIdTo, this.rdbExtended.isSelected());
        }
    }

    private void rdbExtendedActionPerformed(ActionEvent evt) {
        // Switching to Extended pads both bounds to eight digits and caps them at 1FFFFFFF; for
        // example "7FF" becomes "000007FF".
        if (this.rdbExtended.isSelected()) {
            this.checkFilterId(this.txtIdFrom, this.rdbExtended.isSelected());
            this.checkFilterId(this.txtIdTo, this.rdbExtended.isSelected());
        }
    }

    private void btnSetFilterActionPerformed(ActionEvent evt) {
        // Both bounds are read as hexadecimal, and extended bounds up to 1FFFFFFF still fit in an
        // int; the third argument is the frame-type code taken from the radio buttons.
        int fromID = Integer.parseInt(this.txtIdFrom.getText(),16);
        int toID =  Integer.parseInt(this.txtIdTo.getText(),16);
        // 0 = standard frames, 2 = extended frames
        int res = this.canLight.setFilter(
            fromID,
            toID,
            this.rdbStandard.isSelected() ?
                0 :
                2
        );
        if (res == 0) {
            this.showInfo("Filter was successfully SET.\r\n", false);
        } else {
            this.showInfo(this.getErrorName(res), true);
        }
    }

    private void btnResetFilterActionPerformed(ActionEvent evt) {
        int res = this.canLight.resetFilter();
        if (res == 0) {
            this.showInfo("Filter was successfully RESET.\r\n", false);
        } else {
            this.showInfo(this.getErrorName(res), true);
        }
    }

    private void nudLengthStateChanged(ChangeEvent evt) {
        // Box i is enabled when i is below the chosen length: length 3 gives selectedLength 2,
        // enabling boxes 0 to 2 and disabling 3 to 7, while length 0 gives -1 and disables all
        // eight.
        int selectedLength = ((Integer) this.nudLength.getValue()).intValue()-1;
        this.txtData0.setEnabled(selectedLength >= 0);
        this.txtData1.setEnabled(selectedLength >= 1);
        this.txtData2.setEnabled(selectedLength >= 2);
        this.txtData3.setEnabled(selectedLength >= 3);
        this.txtData4.setEnabled(selectedLength >= 4);
        this.txtData5.setEnabled(selectedLength >= 5);
        this.txtData6.setEnabled(selectedLength >= 6);
        this.txtData7.setEnabled(selectedLength >= 7);
    }

    private void chbRemoteActionPerformed(ActionEvent evt) {
        // The data boxes are hidden while the box is checked; their texts are kept and reappear
        // when it is unchecked.
        boolean useTxtData = ! this.chbRemote.isSelected();
        this.txtData0.setVisible(useTxtData);
        this.txtData1.setVisible(useTxtData);
        this.txtData2.setVisible(useTxtData);
        this.txtData3.setVisible(useTxtData);
        this.txtData4.setVisible(useTxtData);
        this.txtData5.setVisible(useTxtData);
        this.txtData6.setVisible(useTxtData);
        this.txtData7.setVisible(useTxtData);
    }

    private void txtIDKeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtIDFocusLost(FocusEvent evt) {
        // The write ID follows chbExtended, not the filter's radio buttons, so its width and limit
        // track the frame type of the message to be written.
        this.checkFilterId((JTextField) evt.getComponent(), this.chbExtended.isSelected());
    }

    private void chbExtendedActionPerformed(ActionEvent evt) {
        // Toggling the frame type normalizes the current ID at once; for example, switching to
        // extended turns "7FF" into "000007FF".
        this.checkFilterId(this.txtID, this.chbExtended.isSelected());
    }

    /**
     * All eight data boxes reuse the ID key filter and so accept the same hex characters.
     */
    private void txtData0KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtData1KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtData2KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtData3KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtData4KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtData5KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtData6KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    private void txtData7KeyTyped(KeyEvent evt) {
        this.txtIdFromKeyTyped(evt);
    }

    /**
     * All eight data boxes share checkDataBox, which leaves exactly two upper-case hex digits.
     */
    private void txtData0FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void txtData1FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void txtData2FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void txtData3FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void txtData4FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void txtData5FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void txtData6FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void txtData7FocusLost(FocusEvent evt) {
        this.checkDataBox((JTextField) evt.getComponent());
    }

    private void btnWriteActionPerformed(ActionEvent evt) {
        CANMessage msgToSend = new CANMessage();
        // hexTextToInt returns a long; once txtID has lost focus, checkFilterId has already capped
        // it at 7FF or 1FFFFFFF, so the int cast keeps its value.
        msgToSend.setID((int)hexTextToInt(this.txtID.getText()));
        // The spinner's Integer from 0 to 8 becomes the byte length, which also decides how many
        // data bytes are filled below.
        msgToSend.setLength(Byte.parseByte(this.nudLength.getValue().toString()));
        // 2 = extended frame, 0 = standard frame
        msgToSend.setType(this.chbExtended.isSelected() ? (byte) 2 : (byte) 0);
        // Remote request
        if (this.chbRemote.isSelected())
            msgToSend.setType((byte) (msgToSend.getType() | 1));
        else { // Filling message data
            // Only the first length bytes are set: length 2 fills data[0] and data[1] from
            // txtData0 and txtData1 and leaves the other elements alone. Each value up to FF is
            // cast to byte, so "FF" (255) is stored as -1 with the same bit pattern.
            if (msgToSend.getLength() >= 1)
                msgToSend.getData()[0] = (byte)hexTextToInt(this.txtData0.getText());
            if (msgToSend.getLength() >= 2)
                msgToSend.getData()[1] = (byte)hexTextToInt(this.txtData1.getText());
            if (msgToSend.getLength() >= 3)
                msgToSend.getData()[2] = (byte)hexTextToInt(this.txtData2.getText());
            if (msgToSend.getLength() >= 4)
                msgToSend.getData()[3] = (byte)hexTextToInt(this.txtData3.getText());
            if (msgToSend.getLength() >= 5)
                msgToSend.getData()[4] = (byte)hexTextToInt(this.txtData4.getText());
            if (msgToSend.getLength() >= 6)
                msgToSend.getData()[5] = (byte)hexTextToInt(this.txtData5.getText());
            if (msgToSend.getLength() >= 7)
                msgToSend.getData()[6] = (byte)hexTextToInt(this.txtData6.getText());
            if (msgToSend.getLength() >= 8)
                msgToSend.getData()[7] = (byte)hexTextToInt(this.txtData7.getText());
        }
        // The frame goes out with type 0 or 2, plus 1 for a remote request, so an extended remote
        // frame has type 3; the status is reported like every other bus command.
        int res = this.canLight.write(msgToSend);
        if (res == 0) {
            this.showInfo("Message was successfully SENT.\r\n", false);
        } else {
            this.showInfo(this.getErrorName(res), true);
        }
    }

    private void rdbEventActionPerformed(ActionEvent evt) {
        // Both radio handlers pass rdbTimer's state, since the group keeps exactly one of the two
        // selected. They are enabled only while connected, so from here changeReadMode runs only
        // after a successful Initialize.
        this.changeReadMode(this.rdbTimer.isSelected());
    }

    private void rdbTimerActionPerformed(ActionEvent evt) {
        this.changeReadMode(this.rdbTimer.isSelected());
    }

    private void btnResetClientActionPerformed(ActionEvent evt) {
        int res = this.canLight.resetClient();
        if (res == 0) {
            this.showInfo("Client was successfully RESET.\r\n", false);
        } else {
            this.showInfo(this.getErrorName(res), true);
        }
    }

    private void btnCloseActionPerformed(ActionEvent evt) {
        // Releases first, then exits with status 0; System.exit does not deliver windowClosing, so
        // formWindowClosing does not release a second time.
        this.btnReleaseActionPerformed(null);
        System.exit(0);
    }

    public static void main(String[] args) {
        // The constructor shows the splash, builds the frame and starts the table thread before
        // the frame becomes visible.
        new Application().setVisible(true);
    }
    
    public void splash(String versioninformation){
        try {
            // Any exception from building or showing the splash is printed, and construction of
            // the main window continues without it.
            peak.demo.SplashScreen s = new peak.demo.SplashScreen("image/LogoPeak.png", Application.VersionInformation);
            s.showFor(3000);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public int getBaudrate() {
        int baud = 0;
        // The selected index, in the order of cbbBaudrates, picks the code that init expects; the
        // combo texts are never parsed. Any index outside 0 to 8, such as -1 when nothing is
        // selected, leaves 0.
        switch (this.cbbBaudrates.getSelectedIndex()) {
            case 0:
                baud = 20;
                break;
            case 1:
                baud = 28;
                break;
            case 2:
                baud = 284;
                break;
            case 3:
                baud = 796;
                break;
            case 4:
                baud = 17199;
                break;
            case 5:
                baud = 18223;
                break;
            case 6:
                baud = 21295;
                break;
            case 7:
                baud = 26415;
                break;
            case 8:
                baud = 32639;
                break;
        }
        return baud;
    }

    public int getIOAddress() {
        // Example: "0378" parsed in base 16 gives 888.
        return Integer.parseInt(cbbIO.getSelectedItem().toString(), 16);
    }
    
    public int getInterrupt() {
        return Integer.parseInt(cbbInterrupt.getSelectedItem().toString());
    }

    /**
     * Index 0 "Standard" gives the type code 0 and index 1 "Extended" gives 1, the frame type that
     * init takes. Any other index gives 0.
     */
    public int getFrameType() {
        int type = 0;
        switch (this.cbbMsgType.getSelectedIndex()) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
        }
        return type;
    }
    
    private void showConnectedState(boolean connected) {
        // Sets every control for one side of Initialize and Release: bus commands and read options
        // follow connected, while hardware, baud rate and frame type follow its negation, so those
        // settings cannot change while the device is open.
        btnInit.setEnabled(!connected);
        btnRelease.setEnabled(connected);
        btnInfo.setEnabled(connected);
        btnDllInfo.setEnabled(connected);
        // filtering
        btnSetFilter.setEnabled(connected);
        btnResetFilter.setEnabled(connected);
        // write
        btnWrite.setEnabled(connected);
        // read mode
        rdbEvent.setEnabled(connected);
        rdbTimer.setEnabled(connected);
        chbTimeStamp.setEnabled(connected);
        // HW configuration
        cbbHws.setEnabled(!connected);
        cbbBaudrates.setEnabled(!connected);
        cbbMsgType.setEnabled(!connected);

        btnResetClient.setEnabled(connected);

        Boolean enableUSBConfig = false;
        if (connected) {
            // Only indices 6 and 7, USB 1-CH and USB 2-CH, enable the USB number controls, and
            // only while connected; the case falls through to the break.
            switch (this.cbbHws.getSelectedIndex()) {
                case 6:
                case 7:
                    // USB configuration only for USB
                    enableUSBConfig = true;
                default:
                    break;
            }
        } else {
            // setSelected does not fire an action event, so the time stamp handler is run by hand
            // to take the column out of the view. Timer mode is reselected for the next
            // Initialize, again without calling changeReadMode here.
            this.chbTimeStamp.setSelected(false);
            this.chbTimeStampActionPerformed(null);
            this.rdbTimer.setSelected(true);
        }

        // Hardware atributes
        btnGetUsbDevNumber.setEnabled(enableUSBConfig);
        btnSetUsbDevNumber.setEnabled(enableUSBConfig);
        nudDevNumber.setEnabled(enableUSBConfig);
    }
    
    /**
     * Replaces the whole info text, red for errors and black otherwise; the colour stays for any
     * later direct setText on txtInfo.
     */
    private void showInfo(String text, boolean error) {
        if (error)
            txtInfo.setForeground(Color.RED);
        else 
            txtInfo.setForeground(Color.BLACK);
        txtInfo.setText(text);
    }
    
    private String getErrorName(int code) {
        String name = "";
        // Codes not listed, including combinations such as 6 (4 plus 2), fall to the default,
        // which prints the value in hex; a negative code other than -1, for example -2, prints as
        // 0xfffffffe.
        switch (code) {
            case -1:
                name = "A Dll could not be loaded or a function was not found into the Dll.";
                break;
            case 1:
                name = "Transmit buffer of the controller is full.";
                break;
            case 32768:
                name = "Parameter value is invalid.";
                break;
            case 2:
                name = "CAN controller has been read out too late.";
                break;
            case 4:
                name = "Bus error: An error counter has reached the 'Light' limit.";
                break;
            case 8:
                name = "Bus error: An error counter has reached the 'Heavy' limit.";
                break;
            case 16:
                name = "Bus error: The CAN controller is in 'Bus Off' state.";
                break;
            case 28:
                name = "All others error status <> 0 please ask by ACME ......intern Driver errors.....";
                break;
            case 32:
                name = "Receive queue is empty.";
                break;
            case 64:
                name = "Receive queue has been read out too late.";
                break;
            case 128:
                name = "Transmit queue is full.";
                break;
            case 256:
                name = "Register test of the 82C200/SJA1000 has failed.";
                break;
            case 512:
                name = "Driver is not loaded.";
                break;
            case 1024:
                name = "Hardware is already used by the network.";
                break;
            case 2048:
                name = "At least one client is connected on the network.";
                break;
            case 5120:
                name = "Invalid Hardware handle.";
                break;
            case 7168:
                name = "Mask for all handle errors.";
                break;
            case 8192:
                name = "Resource (FIFO, client, timer) cannot be created.";
                break;
            case 16384:
                name = "Parameter is not permitted/applicable here.";
                break;
            default:
                name = "Unknowed Error: 0x"+Integer.toHexString(code);
                break;
        }
        return name;
    }
    
    private void checkFilterId(JTextField IdBox, boolean isExtended) {
        // Normalizes an ID field in four steps: upper-case, cut to 3 or 8 characters, left-pad
        // with zeros to that width, then cap at 7FF or 1FFFFFFF. Standard example: "abcd" becomes
        // "ABCD", then "ABC", which is 2748 and above 2047, so "7FF". An empty field becomes "000"
        // or "00000000".
        int MaxValue, TextLength, maxLength = 3; // for standard frames

        IdBox.setText(IdBox.getText().toUpperCase());
        if (isExtended) maxLength = 8; // for extended frames
        if (IdBox.getText().length() > maxLength) 
            IdBox.setText(IdBox.getText().substring(0,maxLength));
            
        TextLength = isExtended ? 8 : 3;
        MaxValue = isExtended ? 0x1FFFFFFF : 0x7FF;
        
        // The loop ends because the cut above leaves the text no longer than the target width, and
        // each pass adds one character.
        while (IdBox.getText().length() != TextLength)
            IdBox.setText("0" + IdBox.getText());
            
        // Long is used because eight hex digits can reach FFFFFFFF, above Integer.MAX_VALUE; for
        // example, extended "FFFFFFFF" is 4294967295 and is replaced by "1FFFFFFF".
        if (Long.parseLong(IdBox.getText(),16) > MaxValue)
            if (isExtended) IdBox.setText("1FFFFFFF");
            else IdBox.setText("7FF");
    }
    
    private void checkDataBox(JTextField dataBox) {
        int MaxValue;
        // Leaves exactly two upper-case hex digits: "a" becomes "0A", "123" is cut to "12", and an
        // empty box becomes "00".
        dataBox.setText(dataBox.getText().toUpperCase());
        if (dataBox.getText().length() > 2)
            dataBox.setText(dataBox.getText().substring(0,2));
        MaxValue = 0x7FF;
        while (dataBox.getText().length() != 2)
            dataBox.setText("0" + dataBox.getText());
        if (Integer.parseInt(dataBox.getText(),16) > MaxValue)
            dataBox.setText("7FF");
    }
    
    static long hexTextToInt(String toConvert)
    {
        // Walks from the last character, adding each digit times 16 to the power of its position;
        // "1A" gives 10 + 1*16 = 26. Empty text or more than eight characters gives 0, a character
        // outside 0-9 and A-F gives -1, and any exception gives 0. Eight digits reach at most
        // 4294967295, which the long holds.
        long iToReturn = 0;
        int iExp = 0;
        char chByte;

        if (toConvert.equals("")) return 0;
        if (toConvert.length() > 8) return 0;
        toConvert = toConvert.toUpperCase();
        try 
        {
            // Control the String value
            for (int i = toConvert.length() - 1; i >= 0; i--) 
            {
                chByte = (char) (toConvert.getBytes()[i]);
                switch (chByte) 
                {
                    case 'A':
                        iToReturn += (long) (10 * Math.pow(16, iExp));
                        break;
                    case 'B':
                        iToReturn += (long) (11 * Math.pow(16, iExp));
                        break;
                    case 'C':
                        iToReturn += (long) (12 * Math.pow(16, iExp));
                        break;
                    case 'D':
                        iToReturn += (long) (13 * Math.pow(16, iExp));
                        break;
                    case 'E':
                        iToReturn += (long) (14 * Math.pow(16, iExp));
                        break;
                    case 'F':
                        iToReturn += (long) (15 * Math.pow(16, iExp));
                        break;
                    default:
                        // For '0' to '9' the digit value is multiplied by a double power of 16,
                        // and the compound += narrows the sum back to long.
                        if ((chByte >= '0') && (chByte <= '9'))
                            iToReturn += Integer.parseInt(
                                        Character.valueOf(chByte).toString())
                                        * Math.pow(16, iExp);
                        else return -1;
                        break;
                }
                iExp++;
            }
        } catch (Exception ex) {
            return 0;
        }
        return iToReturn;
    }

    private void changeReadMode(boolean useTimerMode) {
        // Stops the previous reader first by interrupting it and joining until it ends, ignoring
        // an InterruptedException. A reader set up for event mode was never started, so join
        // returns at once for it.
        if ((canReadThread != null) && (!canReadThread.isInterrupted())) {
            canReadThread.interrupt();
            try {
                canReadThread.join();
            } catch (InterruptedException ex) {}
        }

        // Each call builds a fresh reader over the same canLight and receivedData and copies the
        // current time stamp choice into it, because the old reader's flag is not carried over.
        canReadThread = new CANReadThread(this.canLight, this.receivedData);
        canReadThread.setUseReadEx(this.chbTimeStamp.isSelected());

        // Timer mode clears the receive event and then starts the thread; if clearing fails, the
        // error is shown and the new thread stays stored in canReadThread without being started.
        if (useTimerMode) {
            int res = this.canLight.resetRcvEvent();
            if (res != 0) {
                this.showInfo(this.getErrorName(res),true);
                return;
            }
            canReadThread.start();
        } else {
            // Event mode does not start the thread; instead the thread is registered as the
            // listener of the static dispatcher, and then the receive event is enabled on
            // canLight.
            RcvEventDispatcher.setListener(canReadThread);
            this.canLight.setRcvEvent();
        }
    }
}
