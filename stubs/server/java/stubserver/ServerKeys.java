// Content stand-in server: its TLS identity, standing in for the backends' real certificates. Generates (JDK
// keytool only) a self-signed certificate with a SAN for every host in stubs/server/hosts, the server's key
// store and a trust store holding that certificate (-Djavax.net.ssl.trustStore). Run by the build
// (`java stubs/server/java/stubserver/ServerKeys.java stubs/server/hosts target/stub-server`) and again by the
// server at start when the files are missing or older than the hosts file. Nothing here is committed.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class ServerKeys {
    public static final String PASSWORD = "changeit";
    public static final String KEY_STORE = "server.p12";
    public static final String TRUST_STORE = "truststore.p12";

    public static void main(String[] args) throws Exception {
        ensure(Path.of(args[0]), Path.of(args[1]));
    }

    /** The host names of the hosts file (every token after the address on each non-comment line). */
    public static List<String> hosts(Path hostsFile) throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(hostsFile)) {
            String[] t = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < t.length; i++) names.add(t[i]);
        }
        return names;
    }

    public static void ensure(Path hostsFile, Path dir) throws IOException, InterruptedException {
        Path keys = dir.resolve(KEY_STORE), trust = dir.resolve(TRUST_STORE);
        long hostsTime = Files.getLastModifiedTime(hostsFile).toMillis();
        if (Files.exists(keys) && Files.exists(trust) && Files.getLastModifiedTime(trust).toMillis() >= hostsTime) return;
        Files.createDirectories(dir);
        Files.deleteIfExists(keys);
        Files.deleteIfExists(trust);
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hosts(hostsFile)) san.append(",dns:").append(h);
        Path cert = dir.resolve("server.pem");
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=content stand-in server", "-ext", san.toString(), "-keystore", keys.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", keys.toString(), "-storepass", PASSWORD,
                "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(), "-keystore", trust.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORD);
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }
}
