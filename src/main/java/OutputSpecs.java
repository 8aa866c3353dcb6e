/*
 * Holds a simulation's output specifications in ten Vectors: plot, record, save, database-export
 * and new-table descriptors, plus creation-date, component, element, event and process save
 * structures. lecture parses a keyword-driven text file into these vectors; it joins continuation
 * lines and dispatches each statement on its first two words. ecriture writes the vectors back
 * under keyword pairs that lecture dispatches on. ecritureBinaire and lectureBinaire store and
 * restore the same ten vectors as serialized objects in one fixed order, with a class filter when
 * reading. The constructor runs init so that every vector exists before any add, display or write
 * call.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * State is one Vector per kind of specification. The setters and setVectors store the references
 * they are given, so another object holding the same Vector sees every change made here. init
 * creates each vector empty, and every add and display method assumes the vector is non-null.
 */
public class OutputSpecs {

	// Descripteurs PLOT
	private Vector vSpecifDescriptorPlot;
	// Descripteurs RECORD
	private Vector vSpecifDescriptorRecord;
	// Descripteurs SAVE
	private Vector vSpecifDescriptorSave;
	// Creation date d'origine
	private Vector vSpecifCreatDateSave;
	// Structures composant d'origine
	private Vector vSpecifComponentSave;
	// Structures element d'origine
	private Vector vSpecifElementSave;
	// Structures event d'origine
	private Vector vSpecifEventSave;
	// Structures process d'origine
	private Vector vSpecifProcessSave;
	// Descripteurs DBEXPORT
	private Vector vSpecifDescriptorDBExport;
  // Descripteurs DBNEWTABLE
  private Vector vSpecifDBNewTable;

    
    /**
     * Keywords are matched with startsWith against the first or second token of a statement, so a
     * token such as PLOTS also counts as PLOT. SAVE, DBNEWTABLE, DBEXPORT, RECORD, PLOT and
     * COMMENTAIRE are also the prefixes that end a continued statement.
     */
    final static private String PLOT = "PLOT"; // Plot key word
    final static private String RECORD = "RECORD"; // Record key word
    final static private String SAVE = "SAVE"; // Save key word
    final static private String FILE = "FILE"; // File key word
    final static private String DBEXPORT = "DBEXPORT"; // DBExport key word
    final static private String POSTGRESQL = "POSTGRESQL"; // PostgreSQL key word
    final static private String DBNEWTABLE = "DBNEWTABLE"; // DBNEWTABLE POSTGRESQL key word
    /**
     * Besides marking comment lines, this value becomes the key of any statement with fewer than
     * two tokens, so blank or one-word statements are skipped.
     */
    final static private String COMMENTAIRE = "//"; // Commentaire line
    /**
     * An unrecognised statement is tolerated only when its text contains both TRACE and PARSING.
     */
    final static private String TRACE = "TRACE"; // Trace
    final static private String PARSING= "PARSING"; // Trace
    /**
     * As a second token, DESCRIPTOR selects the PLOT, RECORD, SAVE and DBEXPORT descriptor forms.
     * COMPONENTS, ELEMENTS, CREATION_DATE, EVENT and PROCESS select which SAVE structure is built.
     */
    final static private String DESCRIPTOR = "DESCRIPTOR"; // Descripteur
    final static private String COMPONENTS = "COMPONENTS"; // Components
    final static private String ELEMENTS = "ELEMENTS"; // Elements
    final static private String CREATION_DATE = "CREATION_DATE"; // Creation date
    final static private String EVENT = "EVENT"; // Events
    final static private String PROCESS = "PROCESS"; // Processes
    
    /**
     * Creates an object with all ten lists empty, ready for lecture, lectureBinaire or the add
     * methods.
     */
    public OutputSpecs() {
        if (Pref.isDebug()) {System.out.println("Const. OutputSpecs()");}
	    init();
	}
  /**
    * Initialize descriptors specifications and elements reference
    */
	public void init(){
        // Descripteur PLOT du script de sortie
        vSpecifDescriptorPlot = new Vector(10,10);
        // Descripteur RECORD du script de sortie
        vSpecifDescriptorRecord = new Vector(10,10);
       // Descripteur SAVE du script de sortie
        vSpecifDescriptorSave = new Vector(10,10);
       // Descripteur DBEXPORT du script de sortie
        vSpecifDescriptorDBExport = new Vector(10,10);
        // DBNEWTABLE du script de sortie
        vSpecifDBNewTable = new Vector(10,10);
        // Creation date d'origine
        vSpecifCreatDateSave = new Vector(10,10);
        // Structure composant d'origine
        vSpecifComponentSave = new Vector(10,10);
        // Structure element d'origine
        vSpecifElementSave = new Vector(10,10);
        // Structure event d'origine
        vSpecifEventSave = new Vector(10,10);
        // Structure process d'origine
        vSpecifProcessSave = new Vector(10,10);
	}
    
  /**
   * Read the output specifications file
   * Feed the components descriptors specifications vector
   */
	public void lecture(String sFichier) {
        // Parsing appends to the current vectors without clearing them, so reading a file twice,
        // or after add calls, keeps the earlier entries; call init first for a fresh state.
        // Processing stops at the first rejected statement and leaves the entries already added in
        // place. An IOException from opening or reading is reported on the error stream, not
        // thrown.
        if (Pref.isDebug()) {System.out.println("OutputSpecs.lecture (s) : " + sFichier);}
        // Ouverture du fichier textuel
        FileReader fichier;
        try {
            fichier = new FileReader(sFichier);
            BufferedReader tampon = new BufferedReader(fichier);
            // The first line read always starts a statement, whatever it contains. Later lines
            // start a new statement only if they begin with a keyword or //.
            String ligne = tampon.readLine();
            // ligne2 is a look-ahead line: it is read before the current statement is processed
            // and becomes the next statement at the end of each pass.
            String ligne2 = "";
            // Boucle sur les lignes du fichier
            
            while (ligne != null) {
                if (Pref.isDebug()) {System.out.println("Ligne : " + ligne);}
                
                // The look-ahead must be read before processing, because only the following line
                // shows whether the current statement continues.
                ligne2 = tampon.readLine();
                // - Est-ce que le mot suivant est SAVE, DBNEWTABLE, DBEXPORT, RECORD, PLOT ou un commentaire?
                //   Non: La ligne a traiter n'est plus ligne mais s'enrichit du contenu
                //        de la ligne suivante
                if (ligne2 != null) {
                    ligne2 = ligne2.trim();
                    // A look-ahead line that starts with no keyword and no // is a continuation
                    // and is joined to the statement with a space. A blank line also lands here,
                    // since an empty string starts with none of the prefixes. Example: 'RECORD
                    // DESCRIPTOR A', then '  B C', then 'PLOT ...' yield the statement 'RECORD
                    // DESCRIPTOR A B C', and the PLOT line becomes the look-ahead.
                    while (!ligne2.startsWith(SAVE) && 
                            !ligne2.startsWith(DBNEWTABLE) && 
                            !ligne2.startsWith(DBEXPORT) && 
                           !ligne2.startsWith(RECORD) && 
                           !ligne2.startsWith(PLOT) && 
                           !ligne2.startsWith(COMMENTAIRE)) {
                        if (Pref.isDebug()) {System.out.println("Ligne2: " + ligne2);}
                        // The continuation is trimmed before joining, so indentation never adds
                        // extra spaces inside the statement.
                        ligne = ligne + " " + ligne2;
                        // Lecture de la ligne suivante
                        ligne2 = tampon.readLine();
                        if (ligne2 == null) {
                            // At end of file ligne2 stays null, so the outer loop ends once this
                            // statement is processed.
                            break;
                        } else {
                            ligne2 = ligne2.trim();
                        }
                    }
                }
                // Trimming comes first so a ';' followed by trailing spaces is still found. Only
                // one final ';' is removed.
                ligne = ligne.trim();
                // Supprime le ';' eventuel en fin de ligne
                if (ligne.endsWith(";")) {
                    ligne = ligne.substring(0,ligne.length()-1);
                }
                // Decoupe la ligne en mots
                Vector tokens = Utils.decoupeString(ligne);
                String tokenKey = "";
                String tokenVal = "";
                // Fewer than two tokens are treated like a comment and ignored, which is how empty
                // statements pass without error.
                if (tokens.size() < 2) {
                    tokenKey = COMMENTAIRE;
                } else {
                    // The first two tokens choose the branch. Both are tested with startsWith,
                    // except the POSTGRESQL test, which needs an exact match.
                    tokenKey = (String) tokens.elementAt(0);
                    tokenVal = (String) tokens.elementAt(1);
                }

                // - Definition d'un descripteur PLOT
                if (tokenKey.startsWith(PLOT)) {
                    // - Est-ce un "PLOT Descriptor" ?
                    if (tokenVal.startsWith(DESCRIPTOR)) {
                        // - Descripteur complet
                        if (tokens.size()==6) {
                            // Six tokens, meaning PLOT DESCRIPTOR plus four values, map positions
                            // 2 to 5 directly onto the constructor.
                            SpecifDescriptorPlot specifDescriptorPlot = new SpecifDescriptorPlot(
                                    (String) tokens.elementAt(2),
                                    (String) tokens.elementAt(3),
                                    (String) tokens.elementAt(4),
                                    (String) tokens.elementAt(5));
                            addDescriptorPlot(specifDescriptorPlot);
                            // - Descripteur incomplet
                        } else if (tokens.size()==5) {
                            // With five tokens the third constructor argument defaults to "0" and
                            // the last token moves into fourth place. For example, PLOT DESCRIPTOR
                            // Car EstDans LINE builds (Car, EstDans, 0, LINE). A PLOT DESCRIPTOR
                            // of any other length is dropped without a message.
                            SpecifDescriptorPlot specifDescriptorPlot = new SpecifDescriptorPlot(
                                    (String) tokens.elementAt(2),
                                    (String) tokens.elementAt(3),
                                    "0",
                                    (String) tokens.elementAt(4));
                            addDescriptorPlot(specifDescriptorPlot);
                        }
                    } else {
                        // A PLOT statement whose second word is not DESCRIPTOR ends parsing here
                        // with error 02.
                        System.err.println("ERREUR 02, Erreur lors de la lecture d'une ligne du fichier de specification de sortie ..."+
                                "\nligne en erreur : " + ligne);
                        return;
                    }
                    // - Definition d'un descripteur RECORD
                } else if (tokenKey.startsWith(RECORD)) {
                    // - Est-ce un "RECORD Descriptor" ?
                    if (tokenVal.startsWith(DESCRIPTOR)) {
                        // A RECORD DESCRIPTOR needs at least five tokens; the sixth is optional.
                        if (tokens.size()>4) {
                            // Arguments are taken from positions 2, 4, 5 (or "0" when the
                            // statement has only five tokens) and 3, in that order. For RECORD
                            // DESCRIPTOR T f D 0 the constructor receives (T, D, 0, f).
                            SpecifDescriptorRecord specifDescriptorRecord = new SpecifDescriptorRecord(
                                    (String) tokens.elementAt(2),
                                    (String) tokens.elementAt(4),
                                    tokens.size() > 5 ? (String) tokens.elementAt(5) : "0",
                                    (String) tokens.elementAt(3));
                            // Variables start at position 6 and are read as name/precision pairs.
                            // When another token follows, the loop consumes two positions and
                            // records the pair if SpecifDescriptor.isPrecision accepts the second
                            // token. A final lone token is recorded without a precision. With nine
                            // tokens, positions 6 and 7 form a pair and position 8 is added alone.
                            for (int i=6; i<tokens.size(); i++) {
                                if (tokens.size()>i+1) {
                                    if (SpecifDescriptor.isPrecision((String) tokens.elementAt(i+1))) {
                                        specifDescriptorRecord.setVarDescriptor((String) tokens.elementAt(i),
                                                (String) tokens.elementAt(i+1));
                                    }
                                    i++;
                                } else {
                                    specifDescriptorRecord.setVarDescriptor((String) tokens.elementAt(i));
                                }
                            }
                            // Entries are appended in file order; a repeated descriptor becomes a
                            // second entry.
                            addDescriptorRecord(specifDescriptorRecord);
                            // - Erreur
                        } else {
                            // Too few tokens for a RECORD DESCRIPTOR end the parse with error 02.
                            System.err.println("ERREUR 02, Erreur lors de la lecture d'une ligne du fichier de specification de sortie ..."+
                                    "\nligne en erreur : " + ligne);
                            return;
                        }
                    } else {
                        // A RECORD statement whose second word is not DESCRIPTOR also ends the
                        // parse.
                        System.err.println("ERREUR 02, Erreur lors de la lecture d'une ligne du fichier de specification de sortie ..."+
                                "\nligne en erreur : " + ligne);
                        return;
                    }
                    // - Definition d'un descripteur SAVE Descriptor/CreationDate/Structure
                } else if (tokenKey.startsWith(SAVE)) {
                    // - Definition d'un Event
                    if (tokenVal.startsWith(EVENT)) {
                        // EVENT, PROCESS, COMPONENTS, ELEMENTS and CREATION_DATE statements all
                        // read exactly positions 2 to 5 and ignore any extra tokens. Each needs at
                        // least six tokens; a shorter one makes Vector.elementAt throw
                        // ArrayIndexOutOfBoundsException, which the IOException handler does not
                        // catch.
                        SpecifEventSave specifEventSave = new SpecifEventSave(
                                (String) tokens.elementAt(2),
                                (String) tokens.elementAt(3),
                                (String) tokens.elementAt(4),
                                (String) tokens.elementAt(5));
                        // Structure entries are appended in file order; several entries for the
                        // same object are all kept.
                        addEventSave(specifEventSave);
                        // - Definition d'un Process
                    } else if (tokenVal.startsWith(PROCESS)) {
                        SpecifProcessSave specifProcessSave = new SpecifProcessSave(
                                (String) tokens.elementAt(2),
                                (String) tokens.elementAt(3),
                                (String) tokens.elementAt(4),
                                (String) tokens.elementAt(5));
                        addProcessSave(specifProcessSave);
                        // - Definition d'un Component
                    } else if (tokenVal.startsWith(COMPONENTS)) {
                        SpecifComponentSave specifComponentSave = new SpecifComponentSave(
                                (String) tokens.elementAt(2),
                                (String) tokens.elementAt(3),
                                (String) tokens.elementAt(4),
                                (String) tokens.elementAt(5));
                        addComponentSave(specifComponentSave);
                        // - Definition d'un Element
                    } else if (tokenVal.startsWith(ELEMENTS)) {
                        SpecifElementSave specifElementSave = new SpecifElementSave(
                                (String) tokens.elementAt(2),
                                (String) tokens.elementAt(3),
                                (String) tokens.elementAt(4),
                                (String) tokens.elementAt(5));
                        addElementSave(specifElementSave);
                        // - Definition d'une date de creation
                    } else if (tokenVal.startsWith(CREATION_DATE)) {
                        SpecifCreatDateSave specifCreatDateSave = new SpecifCreatDateSave(
                                (String) tokens.elementAt(2),
                                (String) tokens.elementAt(3),
                                (String) tokens.elementAt(4),
                                (String) tokens.elementAt(5));
                        addCreatDateSave(specifCreatDateSave);
                        // - Definition d'un DESCRIPTOR
                    } else if (tokenVal.startsWith(DESCRIPTOR)) {
                        // SAVE DESCRIPTOR has four layouts, chosen by whether an identifier is
                        // present and whether the file name is introduced by the FILE word.
                        // indStart points at the two object words and indEnd at the first
                        // variable. The two tokens just before indEnd are the last two constructor
                        // arguments.
                        int indEnd = 8;
                        int indStart = 2;
                        String file = "";
                        // The statement carries an identifier only when position 2 equals the
                        // first entry of Specif.getAllIdnMode(); otherwise id stays empty.
                        String id = "";
                        // - Cas ou idn=0 ou 1 ?
                        String idn0 = (String) Specif.getAllIdnMode().elementAt(0);
                        // - Cas ou idn est donne
                        // - File creation ?
                        if (((String) tokens.elementAt(2)).equals(idn0)) {
                            // With an identifier, every position shifts one place right, so the
                            // object words are at 3 and 4. Example with FILE: SAVE DESCRIPTOR id A
                            // B FILE "f" M T v... takes the file from position 6, the trailing
                            // values from 7 and 8, and variables from 9.
                            indStart = 3;
                            indEnd = 9;
                            boolean bFile = ((String) tokens.elementAt(5)).equals(FILE);
                            if (!bFile) {
                                // Without FILE, the file name is position 5 itself, the two
                                // trailing values are at 6 and 7, and variables start at 8.
                                indEnd = 8;
                                file = (String) tokens.elementAt(indEnd-3);
                            } else {
                                file = (String) tokens.elementAt(indEnd-3);                                
                                // The first and last characters of the token after FILE are
                                // removed before it is stored. A token shorter than two characters
                                // makes substring throw StringIndexOutOfBoundsException.
                                file = file.substring(1,file.length()-1);
                            }
                            // id keeps the matched identifier token itself.
                            id = (String) tokens.elementAt(2);
                            // - Cas ou idn n'est pas donne
                        } else {
                            // Without an identifier the object words are at 2 and 3. With FILE,
                            // the name comes from position 5 and variables from 8; without FILE,
                            // the name is position 4 and variables start at 7.
                            indEnd = 8;
                            indStart = 2;
                            boolean bFile = ((String) tokens.elementAt(4)).equals(FILE);
                            if (!bFile) {
                                indEnd = 7;
                                file = (String) tokens.elementAt(indEnd-3);
                            } else {
                                file = (String) tokens.elementAt(indEnd-3);                                
                                file = file.substring(1,file.length()-1);
                            }
                            id = "";
                        }                       
                        // - Cas particulier idn peut etre donne
                        SpecifDescriptorSave specifDescriptorSave = new SpecifDescriptorSave(
                                id,
                                (String) tokens.elementAt(indStart),
                                (String) tokens.elementAt(indStart+1),
                                file,
                                (String) tokens.elementAt(indEnd-2),
                                (String) tokens.elementAt(indEnd-1));
                        // Variables are consumed as in the RECORD case. A token with a follower is
                        // read as a pair, the precision is recorded only if isPrecision accepts
                        // it, and a final lone token is added alone.
                        for (int i=indEnd; i<tokens.size(); i++) {
                            if (tokens.size()>i+1) {
                                if (SpecifDescriptor.isPrecision((String) tokens.elementAt(i+1))) {
                                    specifDescriptorSave.setVarDescriptor((String) tokens.elementAt(i),
                                            (String) tokens.elementAt(i+1));
                                }
                                i++;
                            } else {
                                specifDescriptorSave.setVarDescriptor((String) tokens.elementAt(i));
                            }
                        }
                        addDescriptorSave(specifDescriptorSave);
                        // - Sinon erreur
                    } else {
                        // Any other SAVE sub-keyword ends the parse with error 02.
                        System.err.println("ERREUR 02, Erreur lors de la lecture d'une ligne du fichier de specification de sortie ..."+
                                "\nligne en erreur : " + ligne);
                        return;
                    }                
                    // - Definition d'un DBEXPORT DESCRIPTOR
                } else if (tokenKey.startsWith(DBEXPORT)) {
                    if (tokenVal.startsWith(DESCRIPTOR)) {
                        // DBEXPORT DESCRIPTOR uses the same identifier test as SAVE. The
                        // table-name token loses its first character. The owner list of one or two
                        // words ends at the token that ends with ')', and that character is cut
                        // off.
                        int indEnd = 0;
                        // - Cas ou idn=0 ou 1 ?
                        String idn0 = (String) Specif.getAllIdnMode().elementAt(0);
                        // - Cas ou idn est donne
                        if (((String) tokens.elementAt(2)).equals(idn0)) {
                            // With an identifier, more than ten tokens are required; the table
                            // name is at 6 and the owners start at 7. Example: owner token 'u)' at
                            // 7 gives tableUser 'u', tableUserStr from 8 and variables from 9.
                            // Owner tokens 'u' and 'v)' give tableUser 'u', tableUser2 'v',
                            // tableUserStr from 9 and variables from 10.
                            if (tokens.size()>10) {
	                            String tableName = (String) tokens.elementAt(6);
	                            tableName = tableName.substring(1,tableName.length());
                                String tableUser2 = "";
                                String tableUser = (String) tokens.elementAt(7);
                                String tableUserStr;
                                // - Un ou deux mots entre parentheses
                                if (tableUser.endsWith(")")) {
                                	tableUser = tableUser.substring(0,tableUser.length()-1);
                                	tableUserStr = (String) tokens.elementAt(8);
		                            indEnd = 9;
                                } else {
                                	tableUser2 = (String) tokens.elementAt(8);
                                	tableUser2 = tableUser2.substring(0,tableUser2.length()-1);
		                            tableUserStr = (String) tokens.elementAt(9);
		                            indEnd = 10;
		                        }
		                          // The identifier and the two words after it go first, followed
		                          // by the table name, owners and tableUserStr.
		                          SpecifDescriptorDBExport specifDescriptorDBExport = new SpecifDescriptorDBExport(
		                                  (String) tokens.elementAt(2),
		                                  (String) tokens.elementAt(3),
		                                  (String) tokens.elementAt(4),
		                                  tableName,tableUser,tableUser2,tableUserStr);
		                          // Variable pairs follow the same two-step rule as RECORD and
		                          // SAVE.
		                          for (int i=indEnd; i<tokens.size(); i++) {
		                              if (tokens.size()>i+1) {
		                                  if (SpecifDescriptor.isPrecision((String) tokens.elementAt(i+1))) {
		                                	  specifDescriptorDBExport.setVarDescriptor((String) tokens.elementAt(i),
		                                              (String) tokens.elementAt(i+1));
		                                  }
		                                  i++;
		                              } else {
		                            	  specifDescriptorDBExport.setVarDescriptor((String) tokens.elementAt(i));
		                              }
		                          }
		                          addDescriptorDBExport(specifDescriptorDBExport);
	                      }
                        } else {
                            // Without an identifier every position is one lower and more than nine
                            // tokens are needed. The constructor gets an empty first value and
                            // positions 2 and 3. Shorter DBEXPORT statements, and DBEXPORT
                            // statements whose second word is not DESCRIPTOR, are skipped without
                            // a message.
                            if (tokens.size()>9) {
	                            String tableName = (String) tokens.elementAt(5);
	                            tableName = tableName.substring(1,tableName.length());
                                String tableUser2 = "";
                                String tableUser = (String) tokens.elementAt(6);
                                String tableUserStr;
                                // - Un ou deux mots entre parentheses
                                if (tableUser.endsWith(")")) {
                                	tableUser = tableUser.substring(0,tableUser.length()-1);
                                	tableUserStr = (String) tokens.elementAt(7);
	                            indEnd = 8;
                                } else {
	                            	tableUser2 = (String) tokens.elementAt(7);
	                            	tableUser2 = tableUser2.substring(0,tableUser2.length()-1);
	                            	tableUserStr = (String) tokens.elementAt(8);
		                            indEnd = 9;
		                        }
		                          SpecifDescriptorDBExport specifDescriptorDBExport = new SpecifDescriptorDBExport(
		                        		  "",
		                                  (String) tokens.elementAt(2),
		                                  (String) tokens.elementAt(3),
		                                  tableName,tableUser,tableUser2,tableUserStr);
		                          for (int i=indEnd; i<tokens.size(); i++) {
		                              if (tokens.size()>i+1) {
		                                  if (SpecifDescriptor.isPrecision((String) tokens.elementAt(i+1))) {
		                                	  specifDescriptorDBExport.setVarDescriptor((String) tokens.elementAt(i),
		                                              (String) tokens.elementAt(i+1));
		                                  }
		                                  i++;
		                              } else {
		                            	  specifDescriptorDBExport.setVarDescriptor((String) tokens.elementAt(i));
		                              }
		                          }
		                          // The entry is added only after all of its variables are
		                          // attached.
		                          addDescriptorDBExport(specifDescriptorDBExport);
	                      }
                        }
                    }
                } else if (tokenKey.startsWith(DBNEWTABLE)) {
                  // - POSTGRESQL database
                  if (tokenVal.equals(POSTGRESQL) && tokens.size() > 9){
                    // DBNEWTABLE is handled only for POSTGRESQL with more than nine tokens; other
                    // forms are skipped without a message. The table name loses its first
                    // character.
                    String tableName = (String) tokens.elementAt(2);
                    tableName = tableName.substring(1,tableName.length());
                    String tableOwner1 = (String) tokens.elementAt(3);
                    String tableOwner2 = (String) tokens.elementAt(4);
                    // The second owner token loses its last character.
                    tableOwner2 = tableOwner2.substring(0,tableOwner2.length()-1);
                    String tableId = "";
                    // Position 5 marks an identifier column when its trimmed text equals the first
                    // idn mode in lower case. tableId then stores that mode in its original case.
                    if (((String)tokens.elementAt(5)).trim().equals(((String)Specif.getAllIdnMode().elementAt(0)).toLowerCase())) {
                      tableId = (String) Specif.getAllIdnMode().elementAt(0);
                    }
                    SpecifDBNewTable specifDBNewTable = new SpecifDBNewTable(tableName,tableOwner1,tableOwner2,tableId);
                    // les champs suivent "T integer"
                    for (int i=(tableId.equals("") ? 9 : 11); i<tokens.size(); i++) {
                      if (tokens.size()>i+1) {
                        // A pair is added only when a following token exists, so an unpaired last
                        // token is ignored.
                        specifDBNewTable.addDBField((String) tokens.elementAt(i),(String) tokens.elementAt(i+1));
                        i++;
                      }
                    }                    
                    addDBNewTable(specifDBNewTable);
                  }
                } else if (!tokenKey.startsWith(COMMENTAIRE)) {
                	// A statement that is neither a comment nor a known keyword ends the parse
                	// with error 01, unless it contains both TRACE and PARSING. The test uses
                	// tokenKey, so a statement starting with // never reaches here.
                	if ((ligne.indexOf(TRACE)<0)||(ligne.indexOf(PARSING)<0)) {
	                    System.err.println("ERREUR 01, Erreur lors de la lecture d'une ligne du fichier de specification de sortie ..."+
	                            "\nligne en erreur : " + ligne);
	                    return;
                	}
                }
                // The look-ahead, already trimmed, becomes the next statement; when it is null the
                // loop stops.
                ligne = ligne2;
            }
            fichier.close();
        } catch (IOException e) {
            // Opening or reading failures are reported on stderr, and the method returns with
            // whatever was parsed up to that point.
            System.err.println("ERREUR, Erreur lors de l'ouverture du fichier de specif. des sorties, msg : " + e.toString());
            return;
        }
	}
    
  /**
   * Write into the output specifications file
   * On Entry structure containing the component descriptors specifications
   */
    public boolean ecriture(String sFichier) {
        // Each non-empty vector is written as a banner of comment lines followed by its entries.
        // Each entry calls its own ecrit with a keyword pair that lecture dispatches on, such as
        // SAVE CREATION_DATE; empty vectors produce nothing. Returns true after closing the file,
        // or false after an IOException.
        if (Pref.isDebug()) {System.out.println("OutputSpecs.ecriture (s) : " + sFichier);}
        // Ouverture du fichier textuel
        FileWriter fichier;
        try {
            // Ouverture du fichier
            fichier = new FileWriter(sFichier);
            BufferedWriter tampon = new BufferedWriter(fichier);
			// The first line starts with //, so lecture reads it back as a comment.
			UtilsFichier.ecritLigne(tampon,"//TRACE PARSING;");
            // Plot process
            if (vSpecifDescriptorPlot.size()>0) {
                // Banner lines start with //, so lecture skips them.
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// PLOT DESCRIPTOR");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifDescriptorPlot.size(); i++) {
                    ((SpecifDescriptorPlot) vSpecifDescriptorPlot.elementAt(i)).ecrit(tampon,"PLOT DESCRIPTOR");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // Record process
            if (vSpecifDescriptorRecord.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// RECORD DESCRIPTOR");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifDescriptorRecord.size(); i++) {
                    ((SpecifDescriptorRecord) vSpecifDescriptorRecord.elementAt(i)).ecrit(tampon,"RECORD DESCRIPTOR");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
          // Save process
            if (vSpecifDescriptorSave.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// SAVE DESCRIPTOR");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifDescriptorSave.size(); i++) {
                    ((SpecifDescriptorSave) vSpecifDescriptorSave.elementAt(i)).ecrit(tampon,"SAVE DESCRIPTOR");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // DBNewTable process
            if (vSpecifDBNewTable.size()>0) {
                // Section order has no effect on lecture, which dispatches each statement by its
                // own keyword.
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// DBNEWTABLE POSTGRESQL");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifDBNewTable.size(); i++) {
                    ((SpecifDBNewTable) vSpecifDBNewTable.elementAt(i)).ecrit(tampon,"DBNEWTABLE POSTGRESQL");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // DBExport process
            if (vSpecifDescriptorDBExport.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// DBEXPORT DESCRIPTOR");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifDescriptorDBExport.size(); i++) {
                    ((SpecifDescriptorDBExport) vSpecifDescriptorDBExport.elementAt(i)).ecrit(tampon,"DBEXPORT DESCRIPTOR");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // Creation DateSave 
            if (vSpecifCreatDateSave.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// SAVE CREATION_DATE");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifCreatDateSave.size(); i++) {
                    ((SpecifCreatDateSave) vSpecifCreatDateSave.elementAt(i)).ecrit(tampon,"SAVE CREATION_DATE");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // Component Save 
            if (vSpecifComponentSave.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// SAVE COMPONENTS");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifComponentSave.size(); i++) {
                    ((SpecifComponentSave) vSpecifComponentSave.elementAt(i)).ecrit(tampon,"SAVE COMPONENTS");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // Element Save 
            if (vSpecifElementSave.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// SAVE ELEMENTS");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifElementSave.size(); i++) {
                    ((SpecifElementSave) vSpecifElementSave.elementAt(i)).ecrit(tampon,"SAVE ELEMENTS");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // Event Save 
            if (vSpecifEventSave.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// SAVE EVENT");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifEventSave.size(); i++) {
                    ((SpecifEventSave) vSpecifEventSave.elementAt(i)).ecrit(tampon,"SAVE EVENT");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
            // Process Save 
            if (vSpecifProcessSave.size()>0) {
                UtilsFichier.ecritLigne(tampon,"");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                UtilsFichier.ecritLigne(tampon,"// SAVE PROCESS");
                UtilsFichier.ecritLigne(tampon,"// -------------------------------");
                for (int i=0; i<vSpecifProcessSave.size(); i++) {
                    ((SpecifProcessSave) vSpecifProcessSave.elementAt(i)).ecrit(tampon,"SAVE PROCESS");
                    UtilsFichier.ecritLigne(tampon,"");
                }
            }
			UtilsFichier.ecritLigne(tampon,"");
            // -------------------------
            // Fermeture du fichier
            // -------------------------
            tampon.close();
            return true;
        } catch (IOException e) {
            System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
            // On failure the message goes to stdout and an empty warning dialog is shown before
            // false is returned.
            JOptionPane.showMessageDialog(null,"","",JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }    
    
  /**
   * Read the output components descriptors specifications in binary format
   */
	public void lectureBinaire(String nomFichier){
        // Replaces all ten vectors with those read from a file written by ecritureBinaire. The
        // reads must follow that exact order, because each object is cast to Vector and stored
        // according to its position. If a read fails midway, the vectors already set stay replaced
        // and the rest keep their old contents.
        if (Pref.isDebug()) {System.out.println("lectureBinaire ()");}
        try {
          FileInputStream fichier = new FileInputStream(nomFichier);
          // Flux objet
          ObjectInputStream objIn = new ObjectInputStream(fichier);
          // The filter is consulted for the classes in the stream. A rejection surfaces as
          // InvalidClassException, which is an IOException and is reported by the first handler.
          objIn.setObjectInputFilter(OutputSpecs::filtreClasses);
          // Meme ordre que dans ecritureBinaire
          setVectorDescriptorPlot((Vector) objIn.readObject());
          setVectorDescriptorRecord((Vector) objIn.readObject());
          setVectorDescriptorSave((Vector) objIn.readObject());
          setVectorDescriptorDBExport((Vector) objIn.readObject());
          setVectorDBNewTable((Vector) objIn.readObject());
          setVectorCreatDateSave((Vector) objIn.readObject());
          setVectorComponentSave((Vector) objIn.readObject());
          setVectorElementSave((Vector) objIn.readObject());
          setVectorEventSave((Vector) objIn.readObject());
          setVectorProcessSave((Vector) objIn.readObject());
          // Fermeture du fichier                         
          objIn.close(); 
        } catch (IOException e) {
        	System.err.println("ERREUR, Erreur lors de l'ouverture du fichier descriptif, msg : " + e.toString());
            return;
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException arises when a class named in the stream cannot be loaded.
            System.err.println("ERREUR, Erreur lors de la lecture du fichier parametres d'un utilisateur, msg : " + e.toString());
            return;
        }
    }
	
  /**
   * Classes accepted when reading the binary specifications file
   */
	private static ObjectInputFilter.Status filtreClasses(ObjectInputFilter.FilterInfo info) {
        // serialClass is null when the check concerns no class, such as a depth or size check;
        // UNDECIDED then leaves the decision to any other filter in force.
        Class<?> c = info.serialClass();
        if (c == null) {
            return ObjectInputFilter.Status.UNDECIDED;
        }
        // Array classes are judged by their element type, so Object[] and String[][] are treated
        // like Object and String.
        while (c.isArray()) {
            c = c.getComponentType();
        }
        String nom = c.getName();
        // Allowed classes are primitive types, classes whose name has no dot (the default package,
        // where this class also sits), and java.lang, java.util and java.math classes. Anything
        // else is REJECTED; for example, java.util.Vector passes and a class in any other named
        // package fails.
        if (c.isPrimitive() || nom.indexOf('.') < 0
                || nom.startsWith("java.lang.") || nom.startsWith("java.util.")
                || nom.startsWith("java.math.")) {
            return ObjectInputFilter.Status.ALLOWED;
        }
        return ObjectInputFilter.Status.REJECTED;
	}

  /**
   * Write the output components descriptors specifications in binary format
   */
	public void ecritureBinaire(String nomFichier) {
        // Serializes the ten vectors in the order lectureBinaire reads them, so adding or
        // reordering a vector needs the same change there. Every element must be Serializable;
        // otherwise writeObject throws NotSerializableException, an IOException that is caught
        // here and only printed.
        if (Pref.isDebug()) {System.out.println("ecritureBinaire ()");}
        try {
            FileOutputStream fichier = new FileOutputStream(nomFichier);
            ObjectOutputStream objOut = new ObjectOutputStream(fichier);
            objOut.writeObject(vSpecifDescriptorPlot);
            objOut.writeObject(vSpecifDescriptorRecord);
            objOut.writeObject(vSpecifDescriptorSave);
            objOut.writeObject(vSpecifDescriptorDBExport);
            objOut.writeObject(vSpecifDBNewTable);
            objOut.writeObject(vSpecifCreatDateSave);
            objOut.writeObject(vSpecifComponentSave);
            objOut.writeObject(vSpecifElementSave);
            objOut.writeObject(vSpecifEventSave);
            objOut.writeObject(vSpecifProcessSave);
            // Closing flushes the object stream and closes the file stream beneath it.
            objOut.close();               
        } catch (IOException e) {
            System.out.println("  Plantage lors de l'ecriture des 'Specifications'..." +e);
        }   
	}

  /**
   * Set vector of Descriptor Plot
   */
	public void setVectorDescriptorPlot(Vector vSpecifDescriptorPlot) {
		// Stores the reference as given; a null here makes later add and display calls fail.
		this.vSpecifDescriptorPlot = vSpecifDescriptorPlot;
	}
  /**
   * Add descriptor plot
   */
	public void addDescriptorPlot(SpecifDescriptorPlot specifDescriptorPlot) {
		// Appends at the end, so entries keep insertion order; duplicates are kept.
		vSpecifDescriptorPlot.addElement(specifDescriptorPlot);
	}
  /**
   * Get vector of descriptor Plot
   */
	public Vector getVectorDescriptorPlot() {
		// Returns the live vector, not a copy, so changes made by the caller affect this object.
		return vSpecifDescriptorPlot;
	}

  /**
   * Set vector of Descriptor Record
   */
	public void setVectorDescriptorRecord(Vector vSpecifDescriptorRecord) {
		// Same reference rule as the plot setter; lectureBinaire relies on it to install the
		// vector it read.
		this.vSpecifDescriptorRecord = vSpecifDescriptorRecord;
	}
  /**
   * Add descriptor record
   */
	public void addDescriptorRecord(SpecifDescriptorRecord specifDescriptorRecord) {
		// Appends without checking for an equal entry already present.
		vSpecifDescriptorRecord.addElement(specifDescriptorRecord);
	}
  /**
   * Get vector of descriptor Record
   */
	public Vector getVectorDescriptorRecord() {
		// The returned vector is the one add and ecriture use.
		return vSpecifDescriptorRecord;
	}
  /**
   * Set vector of Descriptor Save
   */
	public void setVectorDescriptorSave(Vector vSpecifDescriptorSave) {
		// Replaces the save list wholesale; entries added earlier through addDescriptorSave are no
		// longer seen here.
		this.vSpecifDescriptorSave = vSpecifDescriptorSave;
	}
  /**
   * Set vector of DBExport Descriptor
   */
	public void setVectorDescriptorDBExport(Vector vSpecifDescriptorDBExport) {
		this.vSpecifDescriptorDBExport = vSpecifDescriptorDBExport;
	}
  /**
   * Set vector of DBNewTable
   */
	public void setVectorDBNewTable(Vector vSpecifDBNewTable) {
		// Replaces the new-table list by reference.
		this.vSpecifDBNewTable = vSpecifDBNewTable;
	}
  /**
   * Add descriptor save
   */
	public void addDescriptorSave(SpecifDescriptorSave specifDescriptorSave) {
		// Duplicate descriptors are not checked; each call adds another entry.
		vSpecifDescriptorSave.addElement(specifDescriptorSave);
	}
  /**
   * Add DBExport descriptor
   */
	public void addDescriptorDBExport(SpecifDescriptorDBExport specifDescriptorDBExport) {
		vSpecifDescriptorDBExport.addElement(specifDescriptorDBExport);
	}
  /**
   * Add DBNewTable
   */
	public void addDBNewTable(SpecifDBNewTable specifDBNewTable) {
		// Entries are kept in insertion order, which is the order ecriture writes them.
		vSpecifDBNewTable.addElement(specifDBNewTable);
	}
  /**
   * Get vector of descriptor Save
   */
	public Vector getVectorDescriptorSave() {
		// Returns the live save list.
		return vSpecifDescriptorSave;
	}
    
  /**
   * Get vector of DBExport descriptor
   */
	public Vector getVectorDescriptorDBExport() {
		return vSpecifDescriptorDBExport;
	}

  /**
   * Get vector of DBNewTable
   */
	public Vector getVectorDBNewTable() {
		return vSpecifDBNewTable;
	}
	
	/**
	 * Set vector of creation date saving
	 */
	public void setVectorCreatDateSave(Vector vSpecifCreatDateSave) {
		// The creation-date list is replaced by reference, like every other setter.
		this.vSpecifCreatDateSave = vSpecifCreatDateSave;
	}	
	/**
	 * Add creation date save
	 */
	public void addCreatDateSave(SpecifCreatDateSave specifCreatDateSave) {
		// Appends in call order, which lecture makes file order.
		vSpecifCreatDateSave.addElement(specifCreatDateSave);
	}
	/**
	 * Get vector of creation date save
	 */
	public Vector getVectorCreatDateSave() {
		return vSpecifCreatDateSave;
	}	
	/**
	 * Set vector of Component structure saving
	 */
	public void setVectorComponentSave(Vector vSpecifComponentSave) {
		// Installs the given component list as is.
		this.vSpecifComponentSave = vSpecifComponentSave;
	}	
	/**
	 * Add Component structure save
	 */
	public void addComponentSave(SpecifComponentSave specifComponentSave) {
		// Appends without a duplicate check.
		vSpecifComponentSave.addElement(specifComponentSave);
	}
	/**
	 * Get vector of Component structure save
	 */
	public Vector getVectorComponentSave() {
		return vSpecifComponentSave;
	}	
	/**
	 * Set vector of Element structure saving
	 */
	public void setVectorElementSave(Vector vSpecifElementSave) {
		// Installs the given element list as is.
		this.vSpecifElementSave = vSpecifElementSave;
	}	
	/**
	 * Add Element structure save
	 */
	public void addElementSave(SpecifElementSave specifElementSave) {
		// Appends without a duplicate check.
		vSpecifElementSave.addElement(specifElementSave);
	}
	/**
	 * Get vector of Element structure save
	 */
	public Vector getVectorElementSave() {
		return vSpecifElementSave;
	}	
	/**
	 * Set vector of Event saving
	 */
	public void setVectorEventSave(Vector vSpecifEventSave) {
		// Installs the given event list as is.
		this.vSpecifEventSave = vSpecifEventSave;
	}	
	/**
	 * Add Event save
	 */
	public void addEventSave(SpecifEventSave specifEventSave) {
		// Appends in call order.
		vSpecifEventSave.addElement(specifEventSave);
	}
	/**
	 * Get vector of Event save
	 */
	public Vector getVectorEventSave() {
		return vSpecifEventSave;
	}		
	
	/**
	 * Set vector of Process saving
	 */
	public void setVectorProcessSave(Vector vSpecifProcessSave) {
		// Installs the given process list as is.
		this.vSpecifProcessSave = vSpecifProcessSave;
	}	
	/**
	 * Add Process save
	 */
	public void addProcessSave(SpecifProcessSave specifProcessSave) {
		// Appends in call order.
		vSpecifProcessSave.addElement(specifProcessSave);
	}
	/**
	 * Get vector of Process save
	 */
	public Vector getVectorProcessSave() {
		return vSpecifProcessSave;
	}
	/**
	 * set the vectors with the param output specs 
	 */
	public void setVectors(OutputSpecs ospecs){
        // Copies references only, so afterwards both objects share the same ten vectors and an add
        // on either one shows in both.
        this.vSpecifDescriptorPlot = ospecs.vSpecifDescriptorPlot;
        this.vSpecifDescriptorRecord = ospecs.vSpecifDescriptorRecord;
        this.vSpecifDescriptorSave = ospecs.vSpecifDescriptorSave;
        this.vSpecifDescriptorDBExport = ospecs.vSpecifDescriptorDBExport;
        this.vSpecifDBNewTable = ospecs.vSpecifDBNewTable;
        this.vSpecifCreatDateSave = ospecs.vSpecifCreatDateSave;
        this.vSpecifComponentSave = ospecs.vSpecifComponentSave;
        this.vSpecifElementSave = ospecs.vSpecifElementSave;
        this.vSpecifEventSave = ospecs.vSpecifEventSave;
        this.vSpecifProcessSave = ospecs.vSpecifProcessSave;
	}
  /**
   * Display all specifications descriptors elements
   */
	public void displayAllElements(){
        // Prints the groups in a fixed order through the methods below. Each of those prints its
        // closing text from Text.getText even when its group is empty.
        if (Pref.isDebug()) {System.out.println("displayAllElements()");}
        System.out.println("");
        System.out.println("====== Specifications de la simulation ======");
        System.out.println("");
		System.out.println("");
		displayAllDescriptorPlot();
		displayAllDescriptorRecord();
        displayAllDescriptorSave();
		displayAllDescriptorDBExport();
		// Structure output covers both the element and the component saves.
		displayAllStructureSave();
        displayAllCreatDateSave();
        displayAllProcessSave();        
        displayAllEventSave();        
        System.out.println(Text.getText("DISP_allSpecifs"));
    }
  /**
   * Display all elements related to plot descriptor elements
   */
	public void displayAllDescriptorPlot(){
		// The heading and entries appear only when the group has entries; each entry prints itself
		// through affiche.
		if (vSpecifDescriptorPlot.size()>0){
			System.out.println("\n====== PLOT Descriptor ======");
			for (int i=0;i<vSpecifDescriptorPlot.size();i++){
				((SpecifDescriptorPlot) vSpecifDescriptorPlot.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		// This text is printed whether or not any plot descriptor exists.
		System.out.println(Text.getText("DISP_DPSpecifs"));
	}
  /**
   * Display all elements related to record descriptor elements
   */
	public void displayAllDescriptorRecord(){
		if (vSpecifDescriptorRecord.size()>0){
			System.out.println("\n====== RECORD Descriptor ======");
			for (int i=0;i<vSpecifDescriptorRecord.size();i++){
				((SpecifDescriptorRecord) vSpecifDescriptorRecord.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		System.out.println(Text.getText("DISP_DRSpecifs"));
	}
  /**
   * Display all elements related to save descriptor elements
   */
	public void displayAllDescriptorSave(){
		if (vSpecifDescriptorSave.size()>0){
			System.out.println("\n====== SAVE Descriptor ======");
			for (int i=0;i<vSpecifDescriptorSave.size();i++){
				((SpecifDescriptorSave) vSpecifDescriptorSave.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		System.out.println(Text.getText("DISP_DSSpecifs"));
	}
  /**
   * Display all elements related to DBExport descriptor elements
   */
	public void displayAllDescriptorDBExport(){
		if (vSpecifDescriptorDBExport.size()>0){
			System.out.println("\n====== DBEXPORT Descriptor ======");
			for (int i=0;i<vSpecifDescriptorDBExport.size();i++){
				((SpecifDescriptorDBExport) vSpecifDescriptorDBExport.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		System.out.println(Text.getText("DISP_DBSpecifs"));
	}
  /**
   * Display all elements related to DBNewTable elements
   */
	public void displayAllDBNewTable(){
		// Lists new-table entries in insertion order, followed by their closing text.
		if (vSpecifDBNewTable.size()>0){
			System.out.println("\n====== DBNEWTABLE POSTGRESQL ======");
			for (int i=0;i<vSpecifDBNewTable.size();i++){
				((SpecifDBNewTable) vSpecifDBNewTable.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		System.out.println(Text.getText("DISP_DBCTSpecifs"));
	}
  /**
   * Display all elements related to structure save elements
   */
	public void displayAllStructureSave(){
	    // Elements are listed before components, the reverse of the order ecriture uses.
	    if (vSpecifElementSave.size()>0){
			System.out.println("\n====== SAVE Element ======");
			for (int i=0;i<vSpecifElementSave.size();i++){
				((SpecifElementSave) vSpecifElementSave.elementAt(i)).affiche();
				System.out.println("");
			}
		}	
        if (vSpecifComponentSave.size()>0){
            System.out.println("\n====== SAVE Component ======");
            for (int i=0;i<vSpecifComponentSave.size();i++){
                ((SpecifComponentSave) vSpecifComponentSave.elementAt(i)).affiche();
                System.out.println("");
            }
        }   
		System.out.println(Text.getText("DISP_SSSpecifs"));
	}
  /**
   * Display all elements related to date de creation save 
   */
	public void displayAllCreatDateSave(){
		// Creation-date entries print only when present; the closing text always follows.
		if (vSpecifCreatDateSave.size()>0){
			System.out.println("\n====== SAVE CreatDateSave ======");
			for (int i=0;i<vSpecifCreatDateSave.size();i++){
				((SpecifCreatDateSave) vSpecifCreatDateSave.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		System.out.println(Text.getText("DISP_CDSSpecifs"));
	}
  /**
   * Display all elements related to process save
   */
	public void displayAllProcessSave(){
		// Process entries print only when present; the closing text always follows.
		if (vSpecifProcessSave.size()>0){
			System.out.println("\n====== SAVE Process ======");
			for (int i=0;i<vSpecifProcessSave.size();i++){
				((SpecifProcessSave) vSpecifProcessSave.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		System.out.println(Text.getText("DISP_ProcSpecifs"));
	}
  /**
   * Display all elements related to event save
   */
	public void displayAllEventSave(){
		// Event entries print only when present; the closing text always follows.
		if (vSpecifEventSave.size()>0){
			System.out.println("\n====== SAVE Event ======");
			for (int i=0;i<vSpecifEventSave.size();i++){
				((SpecifEventSave) vSpecifEventSave.elementAt(i)).affiche();
				System.out.println("");
			}
		}		
		System.out.println(Text.getText("DISP_EventSpecifs"));
	}

  /**
   * To debug the specification file writting
   */
    private void debug1() {
    // Builds a fixed sample: one entry of each save structure, two save descriptors, one plot
    // descriptor and one record descriptor, all appended to the current vectors.
    SpecifEventSave eventSave = new SpecifEventSave("EventArriveeDansCarrefour","f_event.txt", "APPEND","DATE_DMY");
    SpecifProcessSave processSave = new SpecifProcessSave("EntreeEchange","f_process.txt", "APPEND","DATE_DMY");
    
    SpecifCreatDateSave creatDateSave = new SpecifCreatDateSave("Car","f_creDate.txt", "NEW", "DATE_DMY");

    SpecifElementSave elementSave = new SpecifElementSave("Car","f_Element.txt", "NEW", "DATE_DMY");
    SpecifComponentSave componentSave = new SpecifComponentSave("Car","f_Component.txt", "NEW", "DATE_DMY");
    
    SpecifDescriptorSave descriptorSave1 = new SpecifDescriptorSave("","Car","ALL","f_desc.txt", "NEW", "CLOCK");
    descriptorSave1.addDescriptor("NumeroEntree");
    descriptorSave1.addDescriptor("EstDans");
    // The same variable is added several times with different second values. Save descriptors use
    // addDescriptor here, while the record descriptor below uses setVarDescriptor.
    descriptorSave1.addDescriptor("EstDans","6");
    descriptorSave1.addDescriptor("EstDans","4");    
    descriptorSave1.addDescriptor("DureeDansTroncon","7");
    SpecifDescriptorSave descriptorSave2 = new SpecifDescriptorSave("","TronconEchange","ALL","f_desc.txt", "APPEND", "DATE_DMY");
    descriptorSave2.addDescriptor("NombreCar");
    SpecifDescriptorPlot descriptorPlot = new SpecifDescriptorPlot("Car","EstDans","2","LINE");
    // The record's variable is then given several second values through setVarDescriptor.
    SpecifDescriptorRecord descriptorRecord = new SpecifDescriptorRecord("TronconEchange","toto","0","DATE_DMY");
    descriptorRecord.setVarDescriptor("NombreCar");
    descriptorRecord.setVarDescriptor("NombreCar","4");
    descriptorRecord.setVarDescriptor("NombreCar","1");
    descriptorRecord.setVarDescriptor("NombreCar","7");
    // ---------------------------------------------------------------- //
    addEventSave(eventSave);
    addProcessSave(processSave);
    addCreatDateSave(creatDateSave);
    addElementSave(elementSave);    
    addComponentSave(componentSave);    
    addDescriptorSave(descriptorSave1);    
    addDescriptorSave(descriptorSave2);    
    addDescriptorPlot(descriptorPlot);    
    addDescriptorRecord(descriptorRecord);    
  }
	
  /**
   * Main to debug the specification file parsing
   */
	public void main(String arg[]){
        // Constructs ElementsSimu first. The calls that follow act on this instance: display,
        // parse a specification file, display again, then write to a second file.
        new ElementsSimu();
		new OutputSpecs();
		displayAllElements();
		// Lecture de l'output specs file
		lecture("/home/user/solfege/ToolBox/Ihm/Java/fsortie.txt");
		displayAllElements();
		ecriture("/home/user/solfege/ToolBox/Ihm/Java/fsortie2.txt");
	}
}
