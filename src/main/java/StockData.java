/** 
 * La classe <code>StockData</code> 
 * lors d'une sauvegarde elle permet
 * la micro gestion des classes d'
 * enregistrement pour le <code>Save</code>.
 *
 * */
class StockData 
	{	
	//Identificateur de entites
	public String m_nomDescripteur;
    
	//Variables qui contiennent les descripteurs dont nous voulons
	//avoir la valeur numerique
    public String m_valeurDescripteur;	
    
    /**
     * Both the descriptor name and its value are kept as text, with no conversion or check.
     */
    public StockData(String nomD, String valresD)
        {
        m_nomDescripteur = nomD;
        m_valeurDescripteur = valresD;
        }
        
	}
