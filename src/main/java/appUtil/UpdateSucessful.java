package appUtil;

/**
 * Event posted after the user's data was refreshed from the server and saved.
 */
public class UpdateSucessful {
}
