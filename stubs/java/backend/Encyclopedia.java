/*
 * The backend stand-in's part for the pet encyclopedia: breeds, feeding, diet and body language.
 */
package backend;

public class Encyclopedia {

    static void register() {
    }
}
