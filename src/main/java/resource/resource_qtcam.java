package resource;

public class resource_qtcam extends resource_texture implements resourceIF {
}
