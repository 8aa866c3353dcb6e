import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * SoChart2D : trace de la valeur d'un descripteur en fonction du temps de simulation
 * (fenetre FenetreSuiviGraphique).
 */
public class SoChart2D extends JPanel implements Printable {

	// Nombre de secondes d'une unite de temps (0 jour, 1 heure, 2 minute, 3 seconde)
	private static final float SECONDES[] = { 86400f, 3600f, 60f, 1f };
	private static final String CLES_UNITE[] = { "FSG_jou", "FSG_heu", "FSG_min", "FSG_sec" };
	private static final int MARGE = 50;   // marge autour du trace (pixels)
	private static final int NB_GRAD = 5;  // nombre de graduations par axe

	private Vector vPoints = new Vector(100, 100);  // points {x, y} recus
	private String titre;
	private String intOrReal;      // "I" etiquettes entieres, "R" reelles
	private float xMin, xMax, yMin, yMax;
	private int typeUT;            // unite de temps d'un pas de simulation
	private int quantUT;           // nombre de ces unites dans un pas
	private int uniteAffichee;     // unite de temps de l'axe des x
	private String labelUnite;
	private int type = 0;          // 0 ligne, 1 points, 2 segments
	private int gliss = 0;         // nombre de derniers points affiches (0 : tous)
	private int prec = 0;          // nombre de chiffres des etiquettes

	public SoChart2D(int nData, float[] xData, float[] yData, String nomObj, String nomDesc, String intOrReal,
			float xMin, float xMax, float yMin, float yMax, int typeUT, int quantUT) {
		titre = nomObj + " / " + nomDesc;
		this.intOrReal = intOrReal;
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
		this.typeUT = typeUT;
		this.quantUT = quantUT;
		uniteAffichee = typeUT;
		labelUnite = Text.getText(CLES_UNITE[typeUT]);
		for (int i = 0; i < nData; i++) {
			vPoints.addElement(new float[] { xData[i], yData[i] });
		}
		setBackground(Color.white);
		setFont(new Font(Pref.getFont(), Font.PLAIN, Pref.getTaille()));
		setPreferredSize(new Dimension(500, 300));
	}

	// Ajoute un point et elargit les bornes au besoin
	public synchronized void addPoint(float x, float y) {
		vPoints.addElement(new float[] { x, y });
		xMin = Math.min(xMin, x);
		xMax = Math.max(xMax, x);
		yMin = Math.min(yMin, y);
		yMax = Math.max(yMax, y);
		repaint();
	}

	public void setType(int type) {
		this.type = type;
		repaint();
	}

	public void setTimeUnit(int unite) {
		uniteAffichee = unite;
		repaint();
	}

	public void setTimeUnitLabel(String label) {
		labelUnite = label;
	}

	public void setGliss(int n) {
		gliss = n;
		repaint();
	}

	public void setPrec(int n) {
		prec = n;
		repaint();
	}

	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		dessine(g, getWidth(), getHeight());
	}

	// Axes, graduations, etiquettes et courbe dans un rectangle largeur x hauteur
	private void dessine(Graphics g, int largeur, int hauteur) {
		int debut = (gliss > 0 && vPoints.size() > gliss) ? vPoints.size() - gliss : 0;
		float x0 = (debut > 0) ? ((float[]) vPoints.elementAt(debut))[0] : xMin;
		float dx = (xMax > x0) ? xMax - x0 : 1;
		float dy = (yMax > yMin) ? yMax - yMin : 1;
		int l = largeur - 2 * MARGE;
		int h = hauteur - 2 * MARGE;
		int bas = hauteur - MARGE;

		g.setColor(Color.black);
		g.drawString(titre, MARGE, MARGE / 2);
		g.drawLine(MARGE, bas, largeur - MARGE, bas);
		g.drawLine(MARGE, MARGE, MARGE, bas);
		for (int i = 0; i <= NB_GRAD; i++) {
			int px = MARGE + i * l / NB_GRAD;
			int py = bas - i * h / NB_GRAD;
			float temps = (x0 + i * dx / NB_GRAD) * quantUT * SECONDES[typeUT] / SECONDES[uniteAffichee];
			g.drawLine(px, bas, px, bas + 4);
			g.drawString(etiquette(temps, "R"), px - 10, bas + 16);
			g.drawLine(MARGE - 4, py, MARGE, py);
			g.drawString(etiquette(yMin + i * dy / NB_GRAD, intOrReal), 2, py + 4);
		}
		g.drawString(labelUnite, largeur - MARGE + 4, bas + 4);

		g.setColor(Color.blue);
		int xPrec = 0, yPrec = 0;
		for (int i = debut; i < vPoints.size(); i++) {
			float[] p = (float[]) vPoints.elementAt(i);
			int px = MARGE + (int) ((p[0] - x0) * l / dx);
			int py = bas - (int) ((p[1] - yMin) * h / dy);
			if (type == 1) {
				g.fillOval(px - 2, py - 2, 5, 5);
			} else if (i > debut) {
				if (type == 0) {  // ligne : la valeur tient jusqu'au point suivant
					g.drawLine(xPrec, yPrec, px, yPrec);
					g.drawLine(px, yPrec, px, py);
				} else {
					g.drawLine(xPrec, yPrec, px, py);
				}
			}
			xPrec = px;
			yPrec = py;
		}
	}

	private String etiquette(float v, String format) {
		if (format.equals("I")) {
			return Integer.toString(Math.round(v));
		}
		return Utils.truncateFloat(v, prec);
	}

	// Impression du graphique (dialogue d'impression)
	public void localPrint() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				System.out.println("ERREUR, Erreur lors de l'impression : " + e.toString());
			}
		}
	}

	public int print(Graphics g, PageFormat pf, int page) {
		if (page > 0) {
			return NO_SUCH_PAGE;
		}
		g.translate((int) pf.getImageableX(), (int) pf.getImageableY());
		synchronized (this) {
			dessine(g, (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
		}
		return PAGE_EXISTS;
	}
}
