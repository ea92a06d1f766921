/*
 * The backend stand-in's part for the dog's profile: brands and food types, the stored dog, and uploaded pictures.
 */
package backend;

public class Profiles {

    static void register() {
    }
}
