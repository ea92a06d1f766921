/*
 * The backend stand-in's part for health: the calorie analysis and the calorie diary.
 */
package backend;

public class Health {

    static void register() {
    }
}
