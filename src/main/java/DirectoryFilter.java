import java.io.File;
import java.io.FileFilter;

/*
 *	Filtre qui n'accepte que les repertoires
 */
class DirectoryFilter implements FileFilter {

	public boolean accept(File f) {
		return f.isDirectory();
	}
}
