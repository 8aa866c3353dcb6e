import java.io.File;
import java.util.Vector;

/**
 * Simulateur qui representent les differents simulateurs et leur caracteristiques
 * comme par exemple leurs chemin  d'acces, liste elements simu, et la liste parametres associes
 */

public class Simulateur {


    /**
     * Both lists are read from the Liv directory of the current simulator.
     */
    private ElementsSimu elementsSimu;
    private ParametreRef parametreRef;

    private String nom;
    private String chemin;


     // -------- Constructeur-- ------------

    public Simulateur(String nomS, String cheminS){
        if (Pref.isDebug()) System.out.println( "Simulateur() - Construction pour "+nomS);
        nom=nomS;
        // chemin is only returned by getPath; file locations come from IHM.gestionSimu instead.
        chemin=cheminS;

        elementsSimu=new ElementsSimu();           // vecteur des elements configurables
        parametreRef=new ParametreRef();           // Verctur des parametres de reference des elements
    }


     public ElementsSimu getElementsSimu(){
        return elementsSimu;
    }

    public ParametreRef getParametreRef(){
       return parametreRef;
    }

    public Vector getParametresRef(){
       return parametreRef.getVector();
    }

    public String getNom(){
        return nom;
    }

    public void setNom(String nomSim){
        nom=nomSim;
    }

    public String getPath(){
        return chemin;
    }

    public void readElementsSimu(){
         // il faudra verifier l'existence de ces fichiers
       String fichier=getLivAppliRep() +File.separator+ IHM.nomFicClasses;
       elementsSimu.lecture(fichier);
    }

    public void readParametreRef(){
       String fichier=getLivAppliRep() + File.separator + IHM.nomFicParam;
       parametreRef.lecture(fichier);
    }

    public String getKBSAppliRep() {
        // Ends with a separator, unlike getLivAppliRep, to which callers add one.
        return IHM.gestionSimu.getRepSimulateur()+File.separator;
    }

    public String getLivAppliRep() {
        return IHM.gestionSimu.getRepSimulateur()+File.separator+"Liv";
    }

}
