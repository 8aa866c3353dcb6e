/*
 * Shows, in a tree, the entity names reported by the external process, with a static counter
 * allowing only one such window at a time. The constructor does everything through MakeTree.
 * MakeTree sends an "Info Entity root Structure" request, loops until a reply line appears in
 * FenetreExecutionSeule.vVisuEtat and consumes it. It then makes each slash-separated name found
 * between the braces a child of the root. Expanding a node calls TreeNode.expand on a background
 * thread and reloads the model on the event thread. Selecting a node shows its TreeNode.getFile
 * text in the read-only field.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

// ******************************************************************************
// ******************************************************************************
// ******************************************************************************
public class FenetreVisuEtatSyst extends Fenetre
{
    private Toolkit             toolkit = Toolkit.getDefaultToolkit();
    /**
     * Shared by every instance: incremented at each construction and decremented in quitte. It may
     * not exceed nbMaxiFenetreEtatSyst, which is 1.
     */
    private static int          nbFenetreEtatSyst = 0;
    private static final int    nbMaxiFenetreEtatSyst = 1;

    // Gestion du Tree ----------------------------------------
    private static final String ICON_ROOT        = "Images/root.gif";
    private static final String ICON_DISK        = "Images/entity.gif";
    private static final String ICON_DISK2        = "Images/entity.gif";
    private JTree               m_tree;
    private DefaultTreeModel    m_model;
    private JTextField          m_display;
    private JPopupMenu          m_popup;
    private Action              m_action;
    private TreePath            m_clickedPath;

    /**
     * node is reused as the loop variable when the root's children are built.
     */
    private DefaultMutableTreeNode      top;
    private DefaultMutableTreeNode      node;
    /**
     * Chooses which disk icon path getIconDisk loads; the constructor sets ROOT.
     */
    private int                 m_mode = ROOT;
    private static final int    ROOT = 0;
    private static final int    NO_ROOT = 1;
    // --------------------------------------------------------

    private JButton             bQuit;

// ******************************************************************************
    public FenetreVisuEtatSyst()
    {
        if(Pref.isDebug()) {
            System.out.println("FenetreVisuEtatSyst ...");
        }
        m_mode = ROOT;
        MakeTree();
    } // FenetreVisuEtatSyst **********************************************************

// ******************************************************************************
    private void MakeTree()
    {
        // Creation du tree ---
        if(Pref.isDebug()) {
            System.out.println("MakeTree ...");
        }
        // The counter is raised before the check. A second window sees 2 > 1, shows the error and
        // calls quitte, which brings the count back to 1; it returns before building any tree.
        ++nbFenetreEtatSyst;

        if(nbFenetreEtatSyst > nbMaxiFenetreEtatSyst) {
            msgErreurDejaOuvert();
            quitte();
            return;
        }

        // The root's user object is an empty string, not a TreeNode, so getTreeNode returns null
        // for it and selecting the root clears the display.
        top = new DefaultMutableTreeNode(new TreeIconData(getIconRoot(), null, ""));

        // Envoyer une requete au processus
        FenetreExecutionSeule.writeToProcess("Info Entity root Structure");
        // Attendre que la reponse arrive ...
        while(FenetreExecutionSeule.vVisuEtat.size() < 1) { }
        // Lire le resultat ...
        String optionLine = (String)(FenetreExecutionSeule.vVisuEtat.elementAt(0));
        FenetreExecutionSeule.vVisuEtat.removeElementAt(0);
        
        // Enlever la premiere accolade ...

        optionLine = optionLine.substring(optionLine.indexOf(" { ") + 2, optionLine.length());
        // C'est un peu plus complique car str contient des carac. blancs ...
        StringTokenizer st;
        // Enlever l'accolade fermante ... et le blanc ...
        optionLine = optionLine.substring(0, optionLine.indexOf(" }"));
        optionLine = optionLine.trim();

        // Traiter le reste de la chaine comme une chaine de tokens
        st = new StringTokenizer(optionLine, "/");
        // The array is sized with countTokens before any token is consumed, so it matches the
        // number of names exactly.
        String [] res = new String[st.countTokens()];
        int j = 0;
        while (st.hasMoreTokens())
        {
            res[j] = st.nextToken();
            res[j] = res[j].trim();
            ++j;
        } // while tokens
        
        for(int i=0; i<res.length; i++) {
            // Each name is wrapped in a TreeNode inside a TreeIconData carrying the disk icon.
            node = new DefaultMutableTreeNode(new TreeIconData(getIconDisk(), null, new TreeNode(res[i])));
            top.add(node);
            // A placeholder child makes the node a non-leaf, so the tree draws an expand handle
            // before any real children exist. getTreeNode returns null for that placeholder.
            node.add(new DefaultMutableTreeNode(new Boolean(true)));
        }

        m_model = new DefaultTreeModel(top);
        m_tree = new JTree(m_model);
        // Only one node can be selected at a time, which keeps the display field tied to a single
        // node.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Client property read by the Metal look and feel to draw angled connecting lines.
        m_tree.putClientProperty("JTree.lineStyle", "Angled");

        TreeIconCellRender renderer = new TreeIconCellRender();
        m_tree.setCellRenderer(renderer);
        m_tree.addTreeExpansionListener(new DirExpansionListener());
        m_tree.addTreeSelectionListener(new DirSelectionListener());
        m_tree.setShowsRootHandles(true);
        m_tree.setEditable(false);

        JScrollPane s = new JScrollPane();
        s.getViewport().add(m_tree);
        m_display = new JTextField();
        m_display.setEditable(false);

        bQuit = new JButton(Text.getText("b_quitter"));
        actionBoutonQuit();

        // Popup ---
        m_popup = new JPopupMenu();
        // Toggles the path in m_clickedPath between expanded and collapsed, and does nothing when
        // that path is null.
        m_action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (m_clickedPath==null)
                    return;
                if (m_tree.isExpanded(m_clickedPath))
                    m_tree.collapsePath(m_clickedPath);
                else
                    m_tree.expandPath(m_clickedPath);
            }
        };
        m_popup.add(m_action);
        m_popup.addSeparator();

        cp = getContentPane();
        gb = new GridBagLayout();
        c = new GridBagConstraints();
        cp.setLayout(gb);

        if(Pref.isDebug()) {
            System.out.println("Construction de la grille ...");
        }

        Utils.definitCtr(c, cp, gb);

        // Les composants de la grille
        Insets insInd1 = new Insets(0, 0, 0, 0);
        int ligne = 0;

        // Rows from top to bottom: selection display, scrolling tree, Quit button.
        Utils.constCtr(m_display , insInd1, 0, ligne, 1, 1,  0, 1,  "HORI", "EAST");
        ++ligne;
        Utils.constCtr(s         , insInd1, 0, ligne, 1, 1,  0, 99, "BOTH" , "EAST");
        ++ligne;
        Utils.constCtr(bQuit     , insInd1, 0, ligne, 1, 1, 30, 1,  "HORI", "EAST");

        // The title-bar close also goes through quitte, so the instance counter is decremented on
        // every close path.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { quitte(); }
            });

        setCoefficient(3.0, 1.0);
        setTitle(Text.getText("GER_titre"));
        afficheFenetre(false, false, 50, 350);
        pack();
    } // MakeTree **********************************************************************

// ********************************************************************************
    private void quitte()
    {
        // Pairs with the increment in MakeTree, which reopens the single allowed slot.
        --nbFenetreEtatSyst;
        fermeFenetre();
    } // quitte ***********************************************************************

// ********************************************************************************
    private void actionBoutonQuit()
    {
        bQuit.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    if(Pref.isDebug()) {
                        System.out.println("Bouton[Quit] ... ");
                    }
                    quitte();
               }
           });
    } // actionBoutonQuit *************************************************************

    // Make sure expansion is threaded and updating the tree model
    // only occurs within the event dispatching thread.
    class DirExpansionListener implements TreeExpansionListener {
        /**
         * The local node shadows the field of the same name; it is the node being expanded.
         */
        public void treeExpanded(TreeExpansionEvent event) {
            final DefaultMutableTreeNode node = getTreeNode(event.getPath());
            final TreeNode fnode = getTreeNode(node);
            // expand runs off the event thread. The model is reloaded through invokeLater, and
            // only when expand returns true.
            Thread runner = new Thread() {
                public void run() {
                    if (fnode != null && fnode.expand(node)) {
                        Runnable runnable = new Runnable() {
                            public void run() {
                                m_model.reload(node);
                            }
                        };
                        SwingUtilities.invokeLater(runnable);
                    }
                }
            };
            runner.start();
        }

        public void treeCollapsed(TreeExpansionEvent event) {}
    }

// ********************************************************************************
    class DirSelectionListener implements TreeSelectionListener 
    {
        public void valueChanged(TreeSelectionEvent event) 
        {
            // Shows the getFile text of the chosen node, or clears the field for the root and the
            // placeholder nodes.
            DefaultMutableTreeNode node = getTreeNode(event.getPath());
            TreeNode fnode = getTreeNode(node);
            if (fnode != null)
                m_display.setText(fnode.getFile());
            else
                m_display.setText("");
        }
    }

// ********************************************************************************
    DefaultMutableTreeNode getTreeNode(TreePath path) {
        // The cast holds because every node placed in this model is a DefaultMutableTreeNode.
        return (DefaultMutableTreeNode)path.getLastPathComponent();
    }

// ********************************************************************************
    TreeNode getTreeNode(DefaultMutableTreeNode node) {
        if (node == null)
            return null;
        // Unwraps TreeIconData to reach the object it carries. Only a TreeNode is returned; a
        // Boolean placeholder or the root's string gives null.
        Object obj = node.getUserObject();
        if (obj instanceof TreeIconData)
            obj = ((TreeIconData)obj).getObject();
        System.out.println("\t.obj : " + obj);
        if (obj instanceof TreeNode)
            return (TreeNode)obj;
        else
            return null;
    }

// ********************************************************************************
    private ImageIcon getIconDisk() {
        Toolkit  kit = Toolkit.getDefaultToolkit();
        Image img;

        // In ROOT mode ICON_DISK is loaded, otherwise ICON_DISK2.
        if(m_mode == ROOT)
            img = kit.getImage(this.getClass().getResource(ICON_DISK));
        else
            img = kit.getImage(this.getClass().getResource(ICON_DISK2));
        return new ImageIcon(img);
    } // getIconDisk ******************************************************************

// ********************************************************************************
    private ImageIcon getIconRoot()
    {
        Toolkit  kit = Toolkit.getDefaultToolkit();
        Image img = kit.getImage(this.getClass().getResource(ICON_ROOT));
        return new ImageIcon(img);
    } // getIconRoot *******************************************************************

} // FenetreVisuEtatSyst
// ******************************************************************************
// ******************************************************************************
