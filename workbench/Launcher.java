import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/*
 * Starts Equinox with the Eclipse arguments given and exits with the application's result when it returns, which
 * `java -jar org.eclipse.osgi.jar` never does (it forces osgi.noShutdown=true). A single-file program:
 * java -cp org.eclipse.osgi-<version>.jar workbench/Launcher.java <eclipse arguments>
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		EclipseStarter.setInitialProperties(Map.of("osgi.noShutdown", "false", "osgi.compatibility.bootdelegation", "false"));
		Object result = EclipseStarter.run(args, null);
		System.exit(result instanceof Integer ? (Integer) result : 13);
	}
}
