/*
 * Loads a simulator description file into sorted lists of entity classes, constant and variable
 * descriptors, processes, events and method names, then answers lookup, count and listing queries
 * on them. lecture reads the file line by line and picks the list for each line from its token
 * count and keyword. Every add method inserts in sorted position, so the lists stay ordered and
 * the getters need no sorting. The inner Entity class reads the outer entity list through
 * getEntity to follow parent links, so inheritance checks only see entities already loaded. Call
 * init, which the constructor does, before lecture.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

//##################################################################
//#                        Classe ElementsSimu                     #
//##################################################################

public class ElementsSimu {

    //###########  Attributs  ###########

    private final static boolean debug = true;
    /**
     * Keywords matched with equalsIgnoreCase against the first token of a line in lecture, so
     * "entity" and "ENTITY" both match.
     */
    private final static String ENTITY = "Entity";
    private final static String ENTITY_ID = "ENTITY";
    /**
     * Must be the third token of a line with four or more tokens; the tokens after it are the
     * parent class names.
     */
    private final static String PARENTCLASS_NAMES = "ParentclassNames";
    private final static String CONSTANT_DESC = "ConstantDescriptor";
    private final static String VARIABLE_DESC = "VariableDescriptor";
    private final static String DISCRETE_PROC = "DiscreteProcess";
    private final static String CONTINUOUS_PROC = "ContinuousProcess";
    /**
     * Lines with either read-file keyword go into the same list as continuous processes, so
     * getAllContinuousProcess returns all three kinds together.
     */
    private final static String READ_SDF_PROC = "ReadSequentialDataFileProcess";
    private final static String READ_BDF_PROC = "ReadBufferizedDataFileProcess";

    private final static String EVENT = "Event";
    /**
     * Unlike the other keywords, these two are matched as case-sensitive prefixes with startsWith,
     * so "coreX" also counts as a core method line.
     */
    private final static String NON_CORE_METHOD = "nonCore";
    private final static String CORE_METHOD = "core";

    /**
     * Entity objects kept in ascending order of class name by addEntity; getEntity, isEntity and
     * the inner Entity methods all search this vector.
     */
    private Vector vEntity;
    /**
     * Descriptor objects ordered by entity name, then by descriptor name, as kept by
     * addCteDescriptor and addVarDescriptor.
     */
    private Vector vCteDescriptor;
    private Vector vVarDescriptor;
    /**
     * Process names kept in alphabetical order; duplicates are kept next to each other.
     */
    private Vector vDisProcess;
    /**
     * Holds continuous processes plus sequential and bufferized read-file processes, all merged
     * into one alphabetical order.
     */
    private Vector vCteProcess;
    private Vector vEvent;
    private Vector vNonCoreMethod;
    private Vector vCoreMethod;

    /**
     * Links one descriptor name to the entity class name it was declared for; both fields start
     * empty and lecture fills them from tokens 1 and 2 of a three-token line.
     */
    class Descriptor {
        public String nomEntity;
        public String nomDescriptor;

        public Descriptor() {
            nomEntity = "";
            nomDescriptor = "";
        }
    }

    /**
     * An entity class and the names of its direct parents. As an inner class it reaches the outer
     * vEntity and getEntity to resolve parents by name.
     */
    class Entity {
        public String nomEntity;
        /**
         * Parent names in the order they appeared on the file line; stays empty for entities
         * declared on a two-token line.
         */
        public Vector parentClassIdList;

        public Entity(String name) {
            this.nomEntity = name;
            parentClassIdList = new Vector(2, 1);
        }

        public void addParentClassId(String pci) {
            parentClassIdList.addElement(pci);
        }

        public String getClassName() {
            return nomEntity;
        }

        public Vector getParentClassIdList() {
            return parentClassIdList;
        }

        /**
         * Returns true if pn is a direct parent or, through recursion on each parent found by
         * getEntity, any further ancestor. For example, if A lists B and B lists C,
         * A.isDescendantOf("C") misses the direct check, resolves B and returns true from B's own
         * direct check.
         */
        public boolean isDescendantOf(String pn) {
            int i;
            boolean toReturn = false;

            // Direct parent match ends the search before any lookup in the entity list.
            if (parentClassIdList.contains(pn)) {
                return true;
            }

            int nbParent = parentClassIdList.size();

            for (i = 0; i < nbParent; i++) {
                String name = (String) parentClassIdList.elementAt(i);
                // An empty parent name stops the whole loop with false, so parents listed after it
                // are not searched.
                if (name.length() > 0) {
                    // name donne le nom d'un parent.
                    Entity p = getEntity(name);
                    // getEntity returns null (after printing a warning) for a parent name that was
                    // never loaded; that parent is skipped and the loop goes on.
                    if (p != null) {
                        if (p.isDescendantOf(pn) == true) {
                            toReturn = true;
                            break;
                        }
                    }
                }
                else {
                    toReturn = false;
                    break;
                }
            }
            // for(i..)
            return toReturn;
        }

        /**
         * True only if an entity named name is loaded and descends from this entity. It scans
         * vEntity itself instead of using getEntity, so an unknown name gives false without a
         * warning.
         */
        public boolean isAncestorOf(String name) {
            boolean toReturn = false;
            int i;

            for (i = 0; i < vEntity.size(); i++) {
                if (((Entity) vEntity.elementAt(i)).getClassName().equals(name)
                        && ((Entity) vEntity.elementAt(i)).isDescendantOf(nomEntity)) {
                    toReturn = true;
                    break;
                }
            }
            return toReturn;
        }
    }


    //########### Constructeur de la classe  ###########

    public ElementsSimu() {
        // The lists must exist before lecture or any add method runs, since those methods use them
        // without null checks.
        init();
        if (Pref.isDebug()) {
            System.out.println("Const. ElementsSimu()");
        }
    }

    /**
     * Creates all eight lists empty; calling it again drops everything already read. Vector(20,
     * 10) starts with room for 20 elements and grows by 10.
     */
    public void init() {
        vEntity = new Vector(20, 10);
        vCteDescriptor = new Vector(20, 10);
        vVarDescriptor = new Vector(20, 10);

        vDisProcess = new Vector(20, 10);
        vCteProcess = new Vector(20, 10);
        vEvent = new Vector(20, 10);
        vNonCoreMethod = new Vector(20, 10);
        vCoreMethod = new Vector(20, 10);
    }


    //############# Lecture du fichier descriptif d'un simulateur  #################

    public void lecture(String nomFic) {
        // Parses the file line by line: three tokens give a constant or variable descriptor, two
        // tokens give an entity, process, event or method name, and four or more give an entity
        // with parents. Any line that fits none of these prints an error with the line and ends
        // the program with exit code 1.
        if (Pref.isDebug()) {
            System.out.println("lecture ElementsSimu() dans " + nomFic);
        }
        try {
            FileReader file = new FileReader(nomFic);
            BufferedReader buff = new BufferedReader(file);
            String ligne = "", element = "";
            Vector tabMot = new Vector(3, 1);

            // The first line is read before the loop so that a null from an empty file skips the
            // loop entirely.
            ligne = buff.readLine();

            while (ligne != null) {
                // The line's tokens as returned by Utils.decoupeString; the branches below pick
                // the meaning from how many there are.
                tabMot = Utils.decoupeString(ligne);
                int tailleTabMot = tabMot.size();


                // Three tokens: keyword, entity name, descriptor name, e.g. "VariableDescriptor
                // Car Speed" adds descriptor Speed to entity Car in the variable list.
                if (tailleTabMot == 3) {
                    element = (String) tabMot.elementAt(0);
                    Descriptor desc = new Descriptor();
                    desc.nomEntity = (String) tabMot.elementAt(1);
                    desc.nomDescriptor = (String) tabMot.elementAt(2);

                    if (element.equalsIgnoreCase(CONSTANT_DESC)) {
                        addCteDescriptor(desc);
                    }
                    else if (element.equalsIgnoreCase(VARIABLE_DESC)) {
                        addVarDescriptor(desc);
                    }
                    else {
                        // A three-token line whose keyword is neither descriptor kind ends the
                        // program; an "Entity" keyword here is rejected as well.
                        System.err.println("ERREUR 02, Erreur lors d'une ligne du fichier descriptif d'un " +
                                "simulateur ...\nligne en erreur : " + ligne);
                        System.exit(1);
                    }

                } // if (tailleTabMot==3)
                else {
                    if (tailleTabMot == 2) {
                        element = (String) tabMot.elementAt(0);
                        String nom = (String) tabMot.elementAt(1);

                        // Two tokens: keyword and a name. An entity created here has no parents.
                        if (element.equalsIgnoreCase(ENTITY)) {
                            Entity e = new Entity(nom);
                            addEntity(e);
                        }
                        else if (element.equalsIgnoreCase(DISCRETE_PROC)) {
                            addDisProcess(nom);
                        }
                        else if (element.equalsIgnoreCase(CONTINUOUS_PROC)) {
                            addCteProcess(nom);
                        }
                        else if (element.equalsIgnoreCase(READ_SDF_PROC)) {
                            addReadSdfProcess(nom);
                        }
                        else if (element.equalsIgnoreCase(READ_BDF_PROC)) {
                            addReadBdfProcess(nom);
                        }
                        else if (element.equalsIgnoreCase(EVENT)) {
                            addEvent(nom);
                        }
                        else if (element.startsWith(NON_CORE_METHOD)) {
                            addNonCoreMethod(nom);
                        }
                        else if (element.startsWith(CORE_METHOD)) {
                            addCoreMethod(nom);
                        }
                        else {
                            System.err.println("ERREUR 01, Erreur lors d'une ligne du fichier descriptif d'un " +
                                    "simulateur ...\nligne en erreur : " + ligne);
                            System.exit(1);
                        }

                    } // if (tailleTabMot==2)
                    else {
                        // Four or more tokens declare an entity with parents; the first token is
                        // not checked, only the third must be the parent keyword.
                        if (tailleTabMot >= 4) {
                            String enom = (String) tabMot.elementAt(1);
                            String motCleParents = (String) tabMot.elementAt(2);

                            if (motCleParents.equalsIgnoreCase(PARENTCLASS_NAMES)) {
                                Entity e = new Entity(enom);
                                int j;
                                // Tokens from index 3 on are parent names, added in file order;
                                // with exactly four tokens the entity gets one parent.
                                for (j = 3; j < tabMot.size(); j++) {
                                    String pcin = (String) tabMot.elementAt(j);
                                    e.addParentClassId(pcin);
                                }
                                // The entity is inserted only after all its parents are recorded,
                                // so it enters the sorted list complete.
                                addEntity(e);
                            }
                            else {
                                System.err.println("ERREUR 04, Erreur lors d'une ligne du fichier descriptif d'un " +
                                        "simulateur ...\nligne en erreur : " + ligne);
                                System.exit(1);
                            }
                        }
                        else {
                            // Fewer than two tokens on a line ends the program with this error.
                            System.err.println("ERREUR 03, Erreur lors d'une ligne du fichier descriptif d'un " +
                                    "simulateur ...\nligne en erreur : " + ligne);
                            System.exit(1);
                        }
                    }
                }


                // Attention, il ne faut pas réaffecter ligne a la fin d'un bloc alternatif (if)
                ligne = buff.readLine();
            }

            // Reached only when the loop ends on a null line; every error branch above exits
            // before this point.
            file.close();
        }
        catch (IOException e) {
            // Also covers a file that cannot be opened, since FileReader throws
            // FileNotFoundException, an IOException.
            System.err.println("ERREUR, Erreur lors de l'ouverture du fichier descriptif, msg : " + e.toString());
            System.exit(1);
        }
    }


    //##########  Methodes sur ENTITE  ##########

    public Entity getEntity(String cn) {
        // Linear search by exact, case-sensitive class name; returns the first match, or prints a
        // warning on standard error and returns null when none is found.
        if (Pref.isDebug()) {
            System.out.println("\t.getEntity(" + cn + ")");
        }
        Entity ent;
        int i;
        // The flag, not ent, decides the result: after a full loop with no match ent still holds
        // the last entity checked.
        int trv = 0;
        ent = null;

        int taille = vEntity.size();

        for (i = 0; i < taille; i++) {
            ent = (Entity) vEntity.elementAt(i);
            if (ent.getClassName().equals(cn)) {
                trv = 1;
                break;
            }
        }

        if (trv == 1) {
            return ent;
        }
        else {
            System.err.println("ATTENTION! Recherche d'une classe d'entites avec un nom inconnu : " + cn);
            return null;
        }
    }

    /**
     * Returns the stored vector itself, so changes made by the caller alter this object's entity
     * list and its sorted order.
     */
    public Vector getAllEntity() {
        if (Pref.isDebug()) {
            System.out.println("\t\tAppel getAllEntity()");
        }
        return vEntity;
    }

    /** Accesseur retournant le nom de toutes les classes d'entites */
    public Vector getAllEntityNames() {
        if (Pref.isDebug()) {
            System.out.println("\t\tAppel getAllEntityNames()");
        }
        int i;
        // A new vector of names in the same sorted order as vEntity; changing it does not touch
        // the entities.
        Vector toReturn = new Vector(20, 10);

        for (i = 0; i < vEntity.size(); i++) {
            toReturn.addElement(((Entity) vEntity.elementAt(i)).getClassName());
        }
        return toReturn;
    }

    /** Mutateur ajoutant une entite dans la liste des classes d'entites */
    public void addEntity(Entity e) {
        if (Pref.isDebug()) {
            System.out.println("addEntity : " + e.getClassName());
        }
        // Finds the first entity whose name is strictly greater, so the new one goes after any
        // equal names. With names [Bus, Car, Truck], adding Car stops at i = 2 and inserts before
        // Truck.
        int i = 0;

        // Tri sur les classes d'entites
        while ((i < vEntity.size()) &&
                (((Entity) vEntity.elementAt(i)).getClassName().compareTo(e.getClassName()) <= 0)) {
            i++;
        }

        // Duplicate names are not refused; a second entity with the same name is stored after the
        // first, and getEntity only ever returns the first.
        vEntity.insertElementAt(e, i);
    }


    //##########  Methodes sur DESCRIPTEURS  ##########

    /** Mutateur ajoutant un Constant Descriptor dans la liste des descripteurs constants */
    public void addCteDescriptor(Descriptor d) {
        // Stops at the first descriptor sorting after d, comparing entity name then descriptor
        // name; equal pairs are passed, so d lands after them.
        int i = 0;
        // Tri par entite puis par nom de descripteur
        while (i < vCteDescriptor.size()) {
            Descriptor cur = (Descriptor) vCteDescriptor.elementAt(i);
            // For existing (Car, Length), (Car, Width), (Road, Size), adding (Car, Mass) breaks at
            // Width and gets index 1.
            if ((cur.nomEntity.compareTo(d.nomEntity) > 0) ||
                    ((cur.nomEntity.compareTo(d.nomEntity) == 0) &&
                    (cur.nomDescriptor.compareTo(d.nomDescriptor) > 0))) {
                break;
            }
            i++;
        }
        vCteDescriptor.insertElementAt(d, i);
    }

    /** Mutateur ajoutant un Variable Descriptor dans la liste des descripteurs variables */
    public void addVarDescriptor(Descriptor d) {
        // Same ordered insertion as addCteDescriptor, on the variable list.
        int i = 0;
        // Tri par entite puis par nom de descripteur
        while (i < vVarDescriptor.size()) {
            Descriptor cur = (Descriptor) vVarDescriptor.elementAt(i);
            if ((cur.nomEntity.compareTo(d.nomEntity) > 0) ||
                    ((cur.nomEntity.compareTo(d.nomEntity) == 0) &&
                    (cur.nomDescriptor.compareTo(d.nomDescriptor) > 0))) {
                break;
            }
            i++;
        }
        vVarDescriptor.insertElementAt(d, i);
    }


    //##########  Methodes sur PROCESSUS  ##########

    /** Mutateur ajoutant un Discrete Process dans la liste des processus discret */
    public void addDisProcess(String processus) {
        if (Pref.isDebug()) {
            System.out.println("addDisProcess : " + processus);
        }
        // Scans past every name less than or equal to processus, so a repeated name is stored
        // right after its earlier copies.
        int i = 0;

        // Ajout par ordre alphabetique
        while ((i < vDisProcess.size()) &&
                (((String) vDisProcess.elementAt(i)).compareTo(processus) <= 0)) {
            i++;
        }

        vDisProcess.insertElementAt(processus, i);
    }

    /** Mutateur ajoutant un Constant Process dans la liste des processus continus */
    public void addCteProcess(String processus) {
        if (Pref.isDebug()) {
            System.out.println("addCteProcess : " + processus);
        }
        int i = 0;

        // Ajout par ordre alphabetique
        while ((i < vCteProcess.size()) &&
                (((String) vCteProcess.elementAt(i)).compareTo(processus) <= 0)) {
            i++;
        }

        vCteProcess.insertElementAt(processus, i);
    }

    /** Mutateur ajoutant un Read Sequential Data File Process dans la liste des processus continus */
    public void addReadSdfProcess(String processus) {
        // Shares vCteProcess and its ordering with addCteProcess; the list keeps no record of
        // which kind each name came from.
        if (Pref.isDebug()) {
            System.out.println("addReadSdfProcess : " + processus);
        }
        int i = 0;

        // Ajout par ordre alphabetique
        while ((i < vCteProcess.size()) &&
                (((String) vCteProcess.elementAt(i)).compareTo(processus) <= 0)) {
            i++;
        }

        vCteProcess.insertElementAt(processus, i);
    }

    /** Mutateur ajoutant un Read Bufferized Data File Process dans la liste des processus continus */
    public void addReadBdfProcess(String processus) {
        // Same insertion into vCteProcess as addReadSdfProcess, for bufferized read-file
        // processes.
        if (Pref.isDebug()) {
            System.out.println("addReadBdfProcess : " + processus);
        }
        int i = 0;

        // Ajout par ordre alphabetique
        while ((i < vCteProcess.size()) &&
                (((String) vCteProcess.elementAt(i)).compareTo(processus) <= 0)) {
            i++;
        }

        vCteProcess.insertElementAt(processus, i);
    }


    //##########  Methodes sur EVENEMENTS  ##########

    /** Mutateur ajoutant un evenement dans la liste des evenements */
    public void addEvent(String ev) {
        if (Pref.isDebug()) {
            System.out.println("addCteProcess : " + ev);
        }
        // Alphabetical insertion using String.compareTo, which orders uppercase letters before
        // lowercase ones.
        int i = 0;

        // Ajout par ordre alphabetique
        while ((i < vEvent.size()) &&
                (((String) vEvent.elementAt(i)).compareTo(ev) <= 0)) {
            i++;
        }

        vEvent.insertElementAt(ev, i);
    }


    //##########  Methodes sur CORPS DE METHODES  ##########

    /** Mutateur ajoutant un nom de methode non predefinie dans la liste des methodes non predefinies */
    public void addNonCoreMethod(String nomMeth) {
        // Case-sensitive alphabetical insertion with duplicates kept, same rule as the process
        // lists.
        int i = 0;
        // Ajout par ordre alphabetique
        while ((i < vNonCoreMethod.size()) &&
                (((String) vNonCoreMethod.elementAt(i)).compareTo(nomMeth) <= 0))
            i++;

        vNonCoreMethod.insertElementAt(nomMeth, i);
    }

    /** Mutateur ajoutant un nom de methode predefinie dans la liste des methodes predefinies */
    public void addCoreMethod(String nomMeth) {
        int i = 0;
        // Ajout par ordre alphabetique
        while ((i < vCoreMethod.size()) &&
                (((String) vCoreMethod.elementAt(i)).compareTo(nomMeth) <= 0))
            i++;

        vCoreMethod.insertElementAt(nomMeth, i);
    }


    //##########  Accesseurs sur les elements du simulateur  ##########

    /** Accesseur retournant la liste des processus discrets */
    public Vector getAllDiscreteProcess() {
        // This and the other list getters below return the stored vectors themselves, not copies.
        return vDisProcess;
    }

    /** Accesseur retournant la liste des processus continus */
    public Vector getAllContinuousProcess() {
        return vCteProcess;
    }

    /** Accesseur retournant la liste des evenements */
    public Vector getAllEvent() {
        return vEvent;
    }

    /** Accesseur retournant la liste des methodes non predefinies */
    public Vector getAllNonCoreMethod() {
        return vNonCoreMethod;
    }

    /** Accesseur retournant la liste des methodes predefinies */
    public Vector getAllCoreMethod() {
        return vCoreMethod;
    }

    /** Accesseur retournant la liste des descripteurs constants */
    public Vector getAllConstantDescriptor() {
        // Descriptor names from every entity, in entity-then-name order; the same name declared
        // for two entities appears twice.
        int i;
        Vector toReturn = new Vector(20, 10);

        for (i = 0; i < vCteDescriptor.size(); i++) {
            toReturn.addElement(((Descriptor) vCteDescriptor.elementAt(i)).nomDescriptor);
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs constants avec leur entite */
    public Vector getAllConstantDescriptorWithDO() {
        // Builds "entity / descriptor" strings, for example "Car / Speed", in stored order.
        int i;
        Vector toReturn = new Vector(20, 10);
        Descriptor desc;

        for (i = 0; i < vCteDescriptor.size(); i++) {
            desc = (Descriptor) vCteDescriptor.elementAt(i);
            toReturn.addElement(desc.nomEntity + " / " + desc.nomDescriptor);
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs constants d'une entite */
    public Vector getAllConstantDescriptor(String className) {
        // Exact, case-sensitive entity match only; descriptors of parent classes are not included,
        // unlike getAllDescriptor(String).
        int i;
        Descriptor desc;
        Vector toReturn = new Vector(20, 10);

        for (i = 0; i < vCteDescriptor.size(); i++) {
            desc = (Descriptor) vCteDescriptor.elementAt(i);
            if (desc.nomEntity.equals(className)) {
                toReturn.addElement(desc.nomDescriptor);
            }
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs variables */
    public Vector getAllVariableDescriptor() {
        // Same as getAllConstantDescriptor() on the variable list.
        int i;
        Vector toReturn = new Vector(20, 10);

        for (i = 0; i < vVarDescriptor.size(); i++) {
            toReturn.addElement(((Descriptor) vVarDescriptor.elementAt(i)).nomDescriptor);
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs variables avec leur entite */
    public Vector getAllVariableDescriptorWithDO() {
        int i;
        Vector toReturn = new Vector(20, 10);
        Descriptor desc;

        for (i = 0; i < vVarDescriptor.size(); i++) {
            desc = (Descriptor) vVarDescriptor.elementAt(i);
            toReturn.addElement(desc.nomEntity + " / " + desc.nomDescriptor);
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs variables d'une entite */
    public Vector getAllVariableDescriptor(String className) {
        int i;
        Descriptor desc;
        Vector toReturn = new Vector(20, 10);

        for (i = 0; i < vVarDescriptor.size(); i++) {
            desc = (Descriptor) vVarDescriptor.elementAt(i);
            if (desc.nomEntity.equals(className)) {
                toReturn.addElement(desc.nomDescriptor);
            }
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs (cte et var) */

    public Vector getAllDescriptor() {
        // Variable descriptors come first, each tagged " (V)", then constant ones tagged " (C)";
        // repeated names are not removed.
        if (Pref.isDebug()) {
            System.out.println("\t.getAllDescriptor() ");
        }

        int i;
        Descriptor desc;
        Vector toReturn = new Vector(20, 10);

        for (i = 0; i < vVarDescriptor.size(); i++) {
            desc = (Descriptor) vVarDescriptor.elementAt(i);
            toReturn.addElement(desc.nomDescriptor + " (V)");
        }

        for (i = 0; i < vCteDescriptor.size(); i++) {
            desc = (Descriptor) vCteDescriptor.elementAt(i);
            toReturn.addElement(desc.nomDescriptor + " (C)");
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs (cte et var) de la forme entity / desc */
    public Vector getAllDescriptorWithDO() {
        // Same order as getAllDescriptor(), variables first, but each entry is "entity /
        // descriptor" with no kind tag.
        if (Pref.isDebug()) {
            System.out.println("\t.getAllDescriptorWithDO() ");
        }

        int i;
        Descriptor desc;
        Vector toReturn = new Vector(20, 10);

        for (i = 0; i < vVarDescriptor.size(); i++) {
            desc = (Descriptor) vVarDescriptor.elementAt(i);
            toReturn.addElement(desc.nomEntity + " / " + desc.nomDescriptor);
        }

        for (i = 0; i < vCteDescriptor.size(); i++) {
            desc = (Descriptor) vCteDescriptor.elementAt(i);
            toReturn.addElement(desc.nomEntity + " / " + desc.nomDescriptor);
        }

        return toReturn;
    }

    /** Accesseur retournant la liste des descripteurs (cte et var) d'une entite */
    public Vector getAllDescriptor(String className) {
        // Collects descriptors declared on className or on any of its ancestors, variables first
        // then constants, without repeats.
        if (Pref.isDebug()) {
            System.out.println("\t.getAllDescriptor(" + className + ")");
        }

        int i;
        Descriptor desc;
        Vector toReturn = new Vector(20, 10);

        // An unknown class prints getEntity's warning and leads to an empty result.
        Entity ent = getEntity(className);

        if (ent != null) {


            int varDescriptorSize = vVarDescriptor.size();
            for (i = 0; i < varDescriptorSize; i++) {
                desc = (Descriptor) vVarDescriptor.elementAt(i);
                // ent.isDescendantOf(desc.nomEntity) pulls in inherited descriptors: if Car has
                // parent Vehicle, a descriptor of Vehicle is listed for Car.
                if (desc.nomEntity.equals(className) || ent.isDescendantOf(desc.nomEntity)) {
                    String tmp = desc.nomDescriptor + " (V)";
                    // The check uses the tagged string, so a name inherited from two ancestors is
                    // listed once, while the same name as variable and as constant appears under
                    // both tags.
                    if (!toReturn.contains(tmp)) {
                        toReturn.addElement(tmp);
                    }
                }
            }

            int cteDescriptorSize = vCteDescriptor.size();
            for (i = 0; i < cteDescriptorSize; i++) {
                desc = (Descriptor) vCteDescriptor.elementAt(i);
                if (desc.nomEntity.equals(className) || ent.isDescendantOf(desc.nomEntity)) {
                    String tmp = desc.nomDescriptor + " (C)";
                    if (!toReturn.contains(tmp)) {
                        toReturn.addElement(tmp);
                    }
                }
            }
        }
        return toReturn;
    }

    /** Accesseur retournant le nombre de descripteurs d'une entite */
    public int getNumberOfDescriptor(String className) {
        // Counts only descriptors declared directly on className, with duplicates, so the result
        // can differ from getAllDescriptor(className).size().
        return (getNumberOfConstantDescriptor(className) +
                getNumberOfVariableDescriptor(className));
    }

    /** Accesseur retournant le nombre de descripteurs constants d'une entite */
    public int getNumberOfConstantDescriptor(String className) {
        // Builds the full filtered vector just to read its size.
        return getAllConstantDescriptor(className).size();
    }

    /** Accesseur retournant le nombre de descripteurs variables d'une entite */
    public int getNumberOfVariableDescriptor(String className) {
        return getAllVariableDescriptor(className).size();
    }

    /** Accesseur retournant le nombre maximum de descripteurs */
    public int getMaximumNumberOfDescriptor() {
        // Starts at 0, so with no entities or no descriptors the result is 0.
        int toReturn = 0, tmp;

        int i;
        Vector vEnt = getAllEntity();

        for (i = 0; i < vEnt.size(); i++) {
            tmp = getNumberOfDescriptor(((Entity) vEnt.elementAt(i)).getClassName());

            // Strict greater-than keeps the first maximum; only the count is returned, not which
            // entity has it.
            if (tmp > toReturn) {
                toReturn = tmp;
            }
        }
        return toReturn;
    }

    /** Accesseur retournant le nombre maximum de descripteurs constants*/
    public int getMaximumNumberOfConstantDescriptor() {
        int toReturn = 0, tmp;

        int i;
        Vector vEnt = getAllEntity();

        for (i = 0; i < vEnt.size(); i++) {
            tmp = getNumberOfConstantDescriptor(((Entity) vEnt.elementAt(i)).getClassName());

            if (tmp > toReturn) {
                toReturn = tmp;
            }
        }
        return toReturn;
    }

    /** Accesseur retournant le nombre maximum de descripteurs variables*/
    public int getMaximumNumberOfVariableDescriptor() {
        int toReturn = 0, tmp;

        int i;
        Vector vEnt = getAllEntity();

        for (i = 0; i < vEnt.size(); i++) {
            tmp = getNumberOfVariableDescriptor(((Entity) vEnt.elementAt(i)).getClassName());

            if (tmp > toReturn) {
                toReturn = tmp;
            }
        }
        return toReturn;
    }

    /** Fonction retournant vrai ou faux si className est une entite valide */
    public boolean isEntity(String className) {
        // Exact, case-sensitive linear search; unlike getEntity it prints no warning when the name
        // is missing.
        if (Pref.isDebug()) {
            System.out.println("\t.isEntity : " + className);
        }

        boolean toReturn = false;
        int i;

        for (i = 0; i < vEntity.size(); i++) {

            if (((Entity) vEntity.elementAt(i)).getClassName().equals(className)) {
                toReturn = true;
                break;
            }
        }

        return toReturn;
    }

    /** Fonction retournant vrai ou faux si desc est un descripteur valide */
    public boolean isDescriptor(String desc) {
        // Checks constants first and tests variables only if no constant matches; the entity is
        // ignored.
        boolean toReturn = false;

        if (isCteDescriptor(desc)) {
            toReturn = true;
        }
        else if (isVarDescriptor(desc)) {
            toReturn = true;
        }

        return toReturn;
    }

    /** Fonction retournant vrai ou faux si desc est un descripteur constant valide */
    public boolean isCteDescriptor(String desc) {
        if (Pref.isDebug()) {
            System.out.println("\t.isCteDescriptor : " + desc);
        }

        boolean toReturn = false;
        int i;

        for (i = 0; i < vCteDescriptor.size(); i++) {

            // Matches on the descriptor name alone, for any entity.
            if (((Descriptor) vCteDescriptor.elementAt(i)).nomDescriptor.equals(desc)) {
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }

    /** Fonction retournant vrai ou faux si desc est un descripteur variable valide */
    public boolean isVarDescriptor(String desc) {
        if (Pref.isDebug()) {
            System.out.println("\t.isVarDescriptor : " + desc);
        }

        boolean toReturn = false;
        int i;

        for (i = 0; i < vVarDescriptor.size(); i++) {

            if (((Descriptor) vVarDescriptor.elementAt(i)).nomDescriptor.equals(desc)) {
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }

    /** Fonction retournant vrai ou faux si desc est un descripteur valide et de l'entite className */
    public boolean isDescriptor(String desc, String className) {
        // Requires the descriptor to be declared directly on className; inherited descriptors give
        // false here.
        boolean toReturn = false;

        if (isCteDescriptor(desc, className)) {
            toReturn = true;
        }
        else if (isVarDescriptor(desc, className)) {
            toReturn = true;
        }

        return toReturn;
    }

    /** Fonction retournant vrai ou faux si desc est un descripteur constant valide et
     * de l'entite class className */
    public boolean isCteDescriptor(String desc, String className) {
        if (Pref.isDebug()) {
            System.out.println("\t.isCteDescriptor : " + className + " / " + desc);
        }

        boolean toReturn = false;
        Descriptor d;
        int i;

        for (i = 0; i < vCteDescriptor.size(); i++) {
            d = (Descriptor) vCteDescriptor.elementAt(i);
            // Both names must match exactly in the same entry, not in separate entries.
            if (d.nomDescriptor.equals(desc) && d.nomEntity.equals(className)) {
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }

    /** Fonction retournant vrai ou faux si desc est un descripteur variable valide et
     * de l'entite class className */
    public boolean isVarDescriptor(String desc, String className) {
        if (Pref.isDebug()) {
            System.out.println("\t.isVarDescriptor : " + className + " / " + desc);
        }

        boolean toReturn = false;
        Descriptor d;
        int i;

        for (i = 0; i < vVarDescriptor.size(); i++) {
            d = (Descriptor) vVarDescriptor.elementAt(i);
            if (d.nomDescriptor.equals(desc) && d.nomEntity.equals(className)) {
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }

    /** Fonction retournant vrai ou faux si event est un evenement valide */
    public boolean isEvent(String event) {
        if (Pref.isDebug()) {
            System.out.println("\t.isEvent : " + event);
        }

        boolean toReturn = false;
        int i;

        // Exact, case-sensitive comparison against every loaded event name.
        for (i = 0; i < vEvent.size(); i++) {

            if (((String) vEvent.elementAt(i)).equals(event)) {
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }

    /** Fonction retournant vrai ou faux si process est un processus valide */
    public boolean isProcess(String process) {
        // The continuous list also holds read-file processes, so those names count as processes
        // here.
        boolean toReturn = false;

        if (isDisProcess(process)) {
            toReturn = true;
        }
        else if (isCteProcess(process)) {
            toReturn = true;
        }

        return toReturn;
    }

    /** Fonction retournant vrai ou faux si process est un processus discret valide */
    public boolean isDisProcess(String process) {
        if (Pref.isDebug()) {
            System.out.println("\t.isDisProcess : " + process);
        }

        boolean toReturn = false;
        int i;
        for (i = 0; i < vDisProcess.size(); i++) {
            if (((String) vDisProcess.elementAt(i)).equals(process)) {
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }

    /** Fonction retournant vrai ou faux si process est un processus continu valide */
    public boolean isCteProcess(String process) {
        if (Pref.isDebug()) {
            System.out.println("\t.isCteProcess : " + process);
        }

        boolean toReturn = false;
        int i;
        for (i = 0; i < vCteProcess.size(); i++) {
            if (((String) vCteProcess.elementAt(i)).equals(process)) {
                toReturn = true;
                break;
            }
        }
        return toReturn;
    }


    //#################  Methode d'affichage  ##################

    /** Methode d'affichage de tous les elements (entity, descripteurs..)
     * decrits dans le fichier descriptif
     */
    public void displayAllElements() {
        // Prints each entity with only its own constant then variable descriptors, followed by the
        // process, event and method lists.
        Vector elem = new Vector(20, 10);
        Vector entName, cteDesc, varDesc;
        int i, j;

        System.out.println("");
        System.out.println("====== Entity ======");

        entName = getAllEntityNames();
        for (i = 0; i < entName.size(); i++) {
            // Pads single-digit indices with a zero: 7 prints as "07", 12 as "12"; from 100 on
            // three digits are printed.
            if (i < 10)
                System.out.println("   .Entity (0" + i + ") : " + entName.elementAt(i));
            else
                System.out.println("   .Entity (" + i + ") : " + entName.elementAt(i));

            cteDesc = getAllConstantDescriptor((String) entName.elementAt(i));
            varDesc = getAllVariableDescriptor((String) entName.elementAt(i));

            for (j = 0; j < cteDesc.size(); j++) {
                System.out.println("   \t.ConstantDescriptor : " + cteDesc.elementAt(j));
            }

            for (j = 0; j < varDesc.size(); j++) {
                System.out.println("   \t.VariableDescriptor : " + varDesc.elementAt(j));
            }
            System.out.println("");
        }


        System.out.println("====== Processus continus ======");
        // This list includes the read-file processes merged into vCteProcess.
        elem = getAllContinuousProcess();
        for (i = 0; i < elem.size(); i++) {
            if (i < 10)
                System.out.println("   .Process (0" + i + ") : " + elem.elementAt(i));
            else
                System.out.println("   .Process (" + i + ") : " + elem.elementAt(i));
        }

        System.out.println("");
        System.out.println("====== Processus discrets ======");
        elem = getAllDiscreteProcess();
        for (i = 0; i < elem.size(); i++) {
            if (i < 10)
                System.out.println("   .Process (0" + i + ") : " + elem.elementAt(i));
            else
                System.out.println("   .Process (" + i + ") : " + elem.elementAt(i));
        }

        System.out.println("");
        System.out.println("====== Evénements ======");
        elem = getAllEvent();
        for (i = 0; i < elem.size(); i++) {
            if (i < 10)
                System.out.println("   .Event (0" + i + ") : " + elem.elementAt(i));
            else
                System.out.println("   .Event (" + i + ") : " + elem.elementAt(i));
        }

        System.out.println("");
        System.out.println("====== Corps de méthodes non prédéfinies ======");
        elem = getAllNonCoreMethod();
        for (i = 0; i < elem.size(); i++) {
            if (i < 10)
                System.out.println("   . (0" + i + ") : " + elem.elementAt(i));
            else
                System.out.println("   . (" + i + ") : " + elem.elementAt(i));
        }

        System.out.println("");
        System.out.println("====== Corps de méthodes prédéfinies ======");
        elem = getAllCoreMethod();
        for (i = 0; i < elem.size(); i++) {
            if (i < 10)
                System.out.println("   . (0" + i + ") : " + elem.elementAt(i));
            else
                System.out.println("   . (" + i + ") : " + elem.elementAt(i));
        }

        // The closing line is the text Text.getText returns for the "DISP_elementsSimu" key.
        System.out.println("\n" + Text.getText("DISP_elementsSimu"));
    }


    //#################  Methode principale ################

    public void main(String[] args) {

        // lecture is never called on simu, so each of its queries below runs against the empty
        // lists left by init.
        ElementsSimu simu = new ElementsSimu();

        System.out.println("\n   ========== Entity ==========");
        System.out.println("Entity  'Car'  \t: " + simu.isEntity("Car"));
        System.out.println("Entity  'Voiture'\t: " + simu.isEntity("Voiture"));

        System.out.println("\n   ==========  Descriptor  ==========");
        System.out.println("Descriptor    'NbMaxCar' \t: " + simu.isDescriptor("NbMaxCar"));
        System.out.println("CteDescriptor 'NbMaxCar' \t: " + simu.isCteDescriptor("NbMaxCar"));
        System.out.println("VarDescriptor 'NbMaxCar' \t: " + simu.isVarDescriptor("NbMaxCar"));

        System.out.println("\n   ==========  Descriptor  ==========");
        System.out.println("Descriptor    'NombreCar' \t: " + simu.isDescriptor("NombreCar"));
        System.out.println("CteDescriptor 'NombreCar' \t: " + simu.isCteDescriptor("NombreCar"));
        System.out.println("VarDescriptor 'NombreCar' \t: " + simu.isVarDescriptor("NombreCar"));


        System.out.println("\n   ==========  Descriptor  ==========");
        System.out.println("Descriptor    'NombreCar' / 'TronconInterne'\t: " +
                simu.isDescriptor("NombreCar", "TronconInterne"));
        System.out.println("CteDescriptor 'NombreCar' / 'TronconInterne' \t: " +
                simu.isCteDescriptor("NombreCar", "TronconInterne"));
        System.out.println("VarDescriptor 'NombreCar' / 'TronconInterne' \t: " +
                simu.isVarDescriptor("NombreCar", "TronconInterne"));

        System.out.println("Descriptor    'NombreCar' / 'xxxxxxxxxx'\t: " +
                simu.isDescriptor("NombreCar", "xxxxxxxxxx"));
        System.out.println("CteDescriptor 'NombreCar' / 'xxxxxxxxxx' \t: " +
                simu.isCteDescriptor("NombreCar", "xxxxxxxxxx"));
        System.out.println("VarDescriptor 'NombreCar' / 'xxxxxxxxxx' \t: " +
                simu.isVarDescriptor("NombreCar", "xxxxxxxxxx"));

        System.out.println("\n   ==========    Event     ==========");
        System.out.println("Event    'EventArriveeDansCarrefour'\t: " + simu.isEvent("EventArriveeDansCarrefour"));
        System.out.println("Event    'Eventxxxxxxxxxxxxxxxxxxxx'\t: " + simu.isEvent("Eventxxxxxxxxxxxxxxxxxxxx"));

        System.out.println("\n   ==========   Process    ==========");
        System.out.println("Process    'EntreeCarrefour'\t: " + simu.isProcess("EntreeCarrefour"));
        System.out.println("CteProcess 'EntreeCarrefour'\t: " + simu.isCteProcess("EntreeCarrefour"));
        System.out.println("DisProcess 'EntreeCarrefour'\t: " + simu.isDisProcess("EntreeCarrefour"));

        System.out.println("\n   ========== Nbre descripteurs ==========");
        // These counts and the final display are called on the current instance, not on simu, so
        // they reflect whatever this object has loaded.
        System.out.println("Nbre de descripteur     de 'TronconInterne' : " +
                getNumberOfDescriptor("TronconInterne"));
        System.out.println("Nbre de descripteur cte de 'TronconInterne' : " +
                getNumberOfConstantDescriptor("TronconInterne"));
        System.out.println("Nbre de descripteur var de 'TronconInterne' : " +
                getNumberOfVariableDescriptor("TronconInterne"));

        System.out.println("\n   ========== Nbre descripteurs ==========");
        System.out.println("Nbre de descripteur     maximum : " +
                getMaximumNumberOfDescriptor());
        System.out.println("Nbre de descripteur cte maximum : " +
                getMaximumNumberOfConstantDescriptor());
        System.out.println("Nbre de descripteur var maximum : " +
                getMaximumNumberOfVariableDescriptor());

        // Prints every list of the current instance in the same layout as a direct call.
        displayAllElements();
    }
}


//##################################################################
//#               Fin de la classe ElementsSimu                    #
//##################################################################
