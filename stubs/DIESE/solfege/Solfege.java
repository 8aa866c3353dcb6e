// Remplacant de Solfege (stand-in) : l'outil Solfege de DIESE, qu'on ne peut pas avoir ici.
// midiese le lance par "java -jar ../solfege/solfege.jar -CDr|-Dr <simulateur>" ; cette fenetre
// montre seulement les options et le simulateur recus. stubs/start construit solfege.jar.

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class Solfege {

	public static void main(String[] args) {
		String options = "", simulateur = "";
		for (String a : args) {
			if (a.startsWith("-")) options += a + " ";
			else simulateur = a;
		}
		JFrame f = new JFrame("Solfege (remplacant) - " + simulateur);
		f.getContentPane().setLayout(new GridLayout(3, 1));
		f.getContentPane().add(new JLabel("  Solfege (remplacant de l'outil DIESE)  "));
		f.getContentPane().add(new JLabel("  Options : " + options.trim()));
		f.getContentPane().add(new JLabel("  Simulateur : " + simulateur));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.pack();
		f.setVisible(true);
	}
}
