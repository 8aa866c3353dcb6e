// Fonctions externes du simulateur Carrefour (exemple)
double tempsDeTraversee(double vitesse, double longueur);
