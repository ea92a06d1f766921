/*
 * The backend stand-in's part for the symptom check and the device binding by QR code.
 */
package backend;

public class Check {

    static void register() {
    }
}
